// Stand-in for the push service's server domains (the push service's servers are not to be had here): both
// data centres are the local stand-in, at the host that the setting tpns.server gives (127.0.0.1 by default).
package com.tencent.tpns.baseapi.core.codec;

public class DomainTypes {
    public enum DomainType {
        PRIMARY_IDC("idc1"),
        SECONDARY_IDC("idc2");

        private final String idc;

        DomainType(String idc) {
            this.idc = idc;
        }

        public String getIdc() {
            return idc;
        }

        public String getDomain() {
            return System.getProperty("tpns.server", "127.0.0.1");
        }
    }
}
