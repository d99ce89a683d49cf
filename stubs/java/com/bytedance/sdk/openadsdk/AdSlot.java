// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt: it never has an ad to show,
// so the code's no-ad paths run.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
