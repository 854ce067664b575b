/*
 * Holds one router's brand, model, default login name and default password as mutable strings,
 * with a getter and setter for each field. getCombinedString builds a single string from the brand
 * alone by joining its lower-case and upper-case forms.
 */
package com.briveto.antilag.netoptimizer;

public class Router{
        private String brand;
        private String model;
        private String default_userName;
        private String default_password;

        public Router(String brand, String model, String default_userName, String default_password) {
            this.brand = brand;
            this.model = model;
            this.default_userName = default_userName;
            this.default_password = default_password;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getDefault_userName() {
            return default_userName;
        }

        public void setDefault_userName(String default_userName) {
            this.default_userName = default_userName;
        }

        public String getDefault_password() {
            return default_password;
        }

        public void setDefault_password(String default_password) {
            this.default_password = default_password;
        }
        /**
         * For brand "Abc" this returns "abcABC"; a null brand throws NullPointerException, since
         * toLowerCase is called on it.
         */
        public String getCombinedString() {
            return getBrand().toLowerCase() + getBrand().toUpperCase();

        }
    }
