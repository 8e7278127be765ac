/*
 * Supplies the fixed strings that name each AdWall call that can be deferred. AdTask compares its
 * stored action with these to choose the call to replay, and AdTaskQueue treats tasks with equal
 * strings as duplicates. The single instance is created eagerly and holds no state, so each getter
 * returns the same literal every time. The strings must stay distinct, or execute would always
 * take the earlier branch and the queue would merge unrelated calls.
 */
package net.pelnetia.sdk.util;

/**
 * Names of the AdWall calls that are queued as tasks until the session is ready.
 */
public class BridgeActionNames {

    private static BridgeActionNames instance = new BridgeActionNames();

    public static BridgeActionNames getInstance() {
        return instance;
    }

    public String getAwardPoints() {
        return "awardPoints";
    }

    public String getPointsQuery() {
        return "getPoints";
    }

    public String getSpendPoints() {
        return "spendPoints";
    }

    public String getSetEarnPointsListener() {
        return "setEarnPointsListener";
    }

    public String getSetUserParam() {
        return "setUserParam";
    }

    public String getFeedback() {
        return "showFeedback";
    }

    public String getShowAppOffers() {
        return "showAppOffers";
    }

    public String getShowAppOffersNoScore() {
        return "showAppOffersNoScore";
    }

    public String getRequestAdEffect() {
        return "requestAdEffect";
    }

    public String getRequestAdSigninEffect() {
        return "requestAdSigninEffect";
    }

    public String getRequestAppSignInEffect() {
        return "requestAppSignInEffect";
    }

    public String getRequestAdSource() {
        return "requestAdSource";
    }

    public String getRequestAdSourceList() {
        return "requestAdSourceList";
    }

    public String getRequestAdSourceSignin() {
        return "requestAdSourceSignin";
    }

    public String getRequestAdSourceSigninList() {
        return "requestAdSourceSigninList";
    }
}
