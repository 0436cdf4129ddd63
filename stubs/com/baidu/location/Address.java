// Stand-in for the Baidu location SDK's Address (not served): the street address of a fix.
package com.baidu.location;

public class Address {
    public final String address;

    private Address(String address) {
        this.address = address;
    }

    public static class Builder {
        private String address;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Address build() {
            return new Address(address);
        }
    }
}
