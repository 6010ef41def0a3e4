package ru.semkin.yandexplacepicker;

/**
 * Stand-in for the place-picker library's picked place, which no registry serves: the point and
 * the address text, the members this project calls.
 */
public class PlaceParcelable {

    private final Point point;
    private final String address;

    public PlaceParcelable(Point point, String address) {
        this.point = point;
        this.address = address;
    }

    public Point getPoint() {
        return point;
    }

    public String getAddress() {
        return address;
    }

    /**
     * A point on the map.
     */
    public static class Point {

        private final double latitude;
        private final double longitude;

        public Point(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
