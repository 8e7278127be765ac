/* Stand-in for the AdView (kyview) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.kyview;

import android.content.Context;

public class InitConfiguration {
    public enum UpdateMode {
        EVERYTIME
    }

    public enum RunMode {
        NORMAL
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setUpdateMode(UpdateMode mode) {
            return this;
        }

        public Builder setRunMode(RunMode mode) {
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration();
        }
    }
}
