/*
 * Stand-in for the Baidu map SDK's search module (com.baidu.mapapi.search), which no registry
 * serves: the answer of a reverse geocode, an address and its parts.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * 反地理编码结果。
 */
public class ReverseGeoCodeResult extends SearchResult {

    private final String address;
    private final AddressComponent addressDetail;

    ReverseGeoCodeResult(String address, AddressComponent addressDetail) {
        this.address = address;
        this.addressDetail = addressDetail;
    }

    /** 完整地址。 */
    public String getAddress() {
        return address;
    }

    /** 地址分项。 */
    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /** 地址分项：省、市、区、街道、门牌号。 */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }
}
