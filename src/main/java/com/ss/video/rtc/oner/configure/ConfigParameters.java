/*
 * Carries provider credentials and session options as public fields of an object that can only be
 * created through its nested Builder. Callers chain the Builder's setters, each returning the same
 * Builder, then call build(). The private constructor copies every Builder field into a new
 * instance once. Later Builder changes do not reach an instance that is already built, except
 * through the shared providerSign array.
 */
package com.ss.video.rtc.oner.configure;

import java.util.Arrays;

public class ConfigParameters {

    public String providerAppId;
    public String providerToken;
    public String providerChannel;
    public String providerUserId;
    /**
     * Signature bytes; the constructor copies only the array reference, so the built object and
     * the Builder hold the same array.
     */
    public byte[] providerSign;
    public String subSdk;
    public String traceId;
    public boolean enableInteractIntIdMode;

    /**
     * This initializer is always overwritten, because the constructor assigns the Builder's value.
     */
    public boolean useTestEnvironment = false;

    /**
     * Private, so instances come only from Builder.build() in this class; fields never set on the
     * Builder arrive as null or false.
     */
    private ConfigParameters(Builder builder) {
        providerAppId = builder.providerAppId;
        providerToken = builder.providerToken;
        providerChannel = builder.providerChannel;
        providerUserId = builder.providerUserId;
        subSdk = builder.subSdk;
        traceId = builder.traceId;
        providerSign = builder.providerSign;
        enableInteractIntIdMode = builder.enableInteractIntIdMode;
        useTestEnvironment = builder.useTestEnvironment;
    }

    @Override
    public String toString() {
        // Prints every field except useTestEnvironment, and renders providerSign element by
        // element: a two-byte array {1, 2} becomes "[1, 2]", and a null array becomes "null".
        return "ConfigParameters{" +
            "providerAppId='" + providerAppId + '\'' +
            ", providerToken='" + providerToken + '\'' +
            ", providerChannel='" + providerChannel + '\'' +
            ", providerUserId='" + providerUserId + '\'' +
            ", subSdk='" + subSdk + '\'' +
            ", traceId='" + traceId + '\'' +
            ", enableInteractIntIdMode=" + enableInteractIntIdMode +
            ", providerSign=" + Arrays.toString(providerSign) +
            '}';
    }

    /**
     * Mutable staging area that can be reused: each build() call takes a new snapshot of whatever
     * the fields hold at that moment.
     */
    public static class Builder {

        private String providerAppId;
        private String providerToken;
        private String providerChannel;
        private String providerUserId;
        private byte[] providerSign;
        private String subSdk;
        private String traceId;
        private boolean enableInteractIntIdMode;
        private boolean useTestEnvironment = false;

        /**
         * @return app id
         */
        public String getProviderAppId() {
            return providerAppId;
        }

        /**
         * 设置app id
         *
         * @param providerAppId app id
         */
        public Builder setProviderAppId(String providerAppId) {
            this.providerAppId = providerAppId;
            return this;
        }

        /**
         * @return token
         */
        public String getProviderToken() {
            return providerToken;
        }

        /**
         * 设置token
         *
         * @param providerToken provider token
         */
        public Builder setProviderToken(String providerToken) {
            this.providerToken = providerToken;
            return this;
        }

        /**
         * @return channel
         */
        public String getProviderChannel() {
            return providerChannel;
        }

        /**
         * 设置通道
         *
         * @param providerChannel provider channel
         */
        public Builder setProviderChannel(String providerChannel) {
            this.providerChannel = providerChannel;
            return this;
        }

        /**
         * @return provider userId
         */
        public String getProviderUserId() {
            return providerUserId;
        }

        /**
         * 设置userId
         *
         * @param providerUserId user id
         */
        public Builder setProviderUserId(String providerUserId) {
            this.providerUserId = providerUserId;
            return this;
        }

        /**
         * @return sub SDK Version
         */
        public String getSubSdk() {
            return subSdk;
        }

        /**
         * 子版本号设置
         *
         * @param subSdk sub sdk version
         */
        public Builder setSubSdk(String subSdk) {
            this.subSdk = subSdk;
            return this;
        }

        /**
         * @return trace id
         */
        public String getTraceId() {
            return traceId;
        }

        /**
         * @param traceId trace id
         */
        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        /**
         * @return provider sign
         */
        public byte[] getProviderSign() {
            return providerSign;
        }

        /**
         * @param providerSign provider sign
         */
        public Builder setProviderSign(byte[] providerSign) {
            // Keeps the caller's array without copying it, so editing its bytes after build() also
            // changes what the built object holds.
            this.providerSign = providerSign;
            return this;
        }

        /**
         * @return enable interact int id mode
         */
        public boolean isEnableInteractIdMode() {
            return enableInteractIntIdMode;
        }

        /**
         * 设置是否开启intId
         *
         * @param enableInteractIntIdMode 是否开启intId
         */
        public Builder setEnableInteractIdMode(boolean enableInteractIntIdMode) {
            // Stores into enableInteractIntIdMode, the field that the constructor copies to the
            // public field of the same name.
            this.enableInteractIntIdMode = enableInteractIntIdMode;
            return this;
        }

        /**
         * 是否使用testBed环境
         *
         * @param useTestEnvironment 是否使用测试环境
         */
        public Builder useTestEnvironment(boolean useTestEnvironment) {
            // Unlike the other setters, this one has no "set" prefix, but it still returns this so
            // calls can be chained.
            this.useTestEnvironment = useTestEnvironment;
            return this;
        }

        /**
         * @return use test environment
         */
        public boolean isUseTestEnvironment() {
            return useTestEnvironment;
        }

        public ConfigParameters build() {
            // Each call produces a separate ConfigParameters that reflects the Builder's current
            // state.
            return new ConfigParameters(this);
        }
    }
}
