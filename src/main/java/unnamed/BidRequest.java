package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.zensaza.app.SecureStrings;

import java.util.List;

public class BidRequest {
    /**
     * Unique ID of the bid request.
     */
    @JSONField(name = "id")
    public String requestId;
    /**
     * The impression list
     */
    @JSONField(name = "imp")
    public List<Impression> imp;
    /**
     * App object
     */
    @JSONField(name = "app")
    public App app;
    /**
     * Device object
     */
    @JSONField(name = "device")
    public Device device;
    /**
     * pointer to BidRequest.Ext
     */
    @JSONField(name = "ext")
    public BidRequestExt ext;

    /**
     * Whitelist of accepted currencies for bids in this auction.
     */
    @JSONField(name = "cur")
    @Nullable
    public List<String> currencies;


    public static class Impression {
        /**
         * The ID of this particular impression
         */
        @JSONField(name = "id")
        public String impId;

        /**
         * Tag id
         */
        @JSONField(name = "tagid")
        public String tagId;

        /**
         * Floor Price Currency
         */
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;


        /**
         * video config
         */
        @JSONField(name = "video")
        @Nullable
        public Video video;

        public static class Video {
            @JSONField(name = "w")
            public int width;
            @JSONField(name = "h")
            public int height;
            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;
            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;
        }
    }

    public static class App {

        /**
         * app id
         */
        @JSONField(name = "id")
        public String appId;
        @JSONField(name = "name")
        @Nullable
        public String name;

        /**
         * package name
         */
        @JSONField(name = "bundle")
        public String bundle;

    }

    public static class Device {
        /**
         * Operating system version
         */
        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        /**
         * IPv6 address closest to device
         */
        @JSONField(name = "ipv6")
        public String ipv6;

        /**
         * Browser user agent string
         */
        @JSONField(name = "ua")
        public String userAgent;

        /**
         * Device type
         */
        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;

        /**
         * Device make (e.g., `Apple`)
         */
        @JSONField(name = "make")
        @Nullable
        public String make;
        /**
         * Device model (e.g., `iPhone`)
         */
        @JSONField(name = "model")
        @Nullable
        public String model;
        /**
         * Device language
         */
        @JSONField(name = "language")
        @Nullable
        public String language;

        /**
         * Device operating system
         */
        @JSONField(name = "os")
        @Nullable
        public String os = SecureStrings.decode("");

        /**
         * Device width in physical pixels
         */
        @JSONField(name = "w")
        public int width;

        /**
         * Device height in physical pixels
         */
        @JSONField(name = "h")
        public int height;

        /**
         * IP ADDRESS CLOSEST TO DEVICE.
         * IP address closest to the device as IPv4. If the IP is IPv6, use ipv6 field instead.
         */
        @JSONField(name = "ip")
        public String ip;

        /**
         * ID sanctioned for advertiser use in the clear (i.e., not hashed).
         */
        @JSONField(name = "ifa")
        public String ifa;


        /**
         * Network connection type.
         */
        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "ext")
        public DeviceExt ext;

        @JSONField(name = "geo")
        @Nullable
        public Geo geo;


        /**
         * Definition for a device extension.
         */
        public static class DeviceExt {
            @Nullable
            @JSONField(name = "time_zone")
            public String timeZone;
            @JSONField(name = "oaid")
            public String oaid;
            @JSONField(name = "android_id")
            public String androidId;
        }


        public static class Geo {

            @JSONField(name = "long")
            public String longitude;

            @JSONField(name = "lat")
            public String latitude;

            @JSONField(name = "country")
            public String country;

        }
    }

    /**
     * Extension object of the bid request.
     */
    public static class BidRequestExt {
        /**
         * sdk version
         */
        @JSONField(name = "opensdk_ver")
        @Nullable
        public String sdkVersion;

        @JSONField(name = "buyer_id")
        public String buyerId;

        @Nullable
        @JSONField(name = "support_h265")
        public Boolean supportH265;

        @Nullable
        @JSONField(name = "support_splash_zoomout")
        public Boolean supportSplashZoomout;

        @Nullable
        @JSONField(name = "wx_installed")
        public Boolean wxInstalled;
    }
}
