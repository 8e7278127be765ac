/* Part of the Dianle SDK stand-in (see DevInit): receives the answer to a list request. */
package com.guaiwudli;

import java.util.List;

public interface GetAdTaskListListener {
    void getAdListSucceeded(List list);

    void getAdListFailed(String error);
}
