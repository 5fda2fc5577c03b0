/*
 * Stand-in for the ByteDance ad SDK's AdSlot (not served by any registry here): the request for an
 * ad. The stand-in uses the express view size; the other settings are accepted and left unused.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    float expressWidth, expressHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        /**
         * Ignored here; the real SDK requests ads for this code id.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        /** In dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
