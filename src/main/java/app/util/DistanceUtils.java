package app.util;

/**
 * app.util [工具包]
 *
 * @描述: 计算两个经纬度距离
 */
public class DistanceUtils {

    // 地球半径, 单位： 千米
    public static double earthRadius = 6378.137;
    /**
     * 计算两个经纬度的距离
     *
     * @param lat1 纬度1
     * @param lng1 经度1
     * @param lat2 纬度2
     * @param lng2 经度2
     * @return 距离（单位：米，取整）
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        // 纬度
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        // 经度
        double radLng1 = toRadians(lng1);
        double radLng2 = toRadians(lng2);

        double lat_sub = radLat1 - radLat2;
        double lng_sub = radLng1 - radLng2;


        // Haversine form: the central angle between the two points in radians, multiplied below by
        // the radius in kilometres.
        double d = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(lat_sub / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(lng_sub / 2), 2)));

        d = d * earthRadius;
        // 整数除法：千米 * 10000 / 10 => 米
        d = Math.round(d * 10000d) / 10;
        return d;
    }

    /**
     * Converts degrees to radians; for example, 180 gives π.
     */
    public static double toRadians(double angdeg) {
        return angdeg * Math.PI / 180.0;
    }

}
