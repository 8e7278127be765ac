/* Stand-in for the Fyber video ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.fyber.requesters;

/** A request made before Fyber was started with an app id. */
public class RequestError {
}
