/*
 * Holds one saved delivery address as a Realm model: street parts, a free-text comment and
 * optional coordinates. Public getters and setters go through the realmGet$ and realmSet$
 * accessors rather than the fields, so a Realm-managed proxy can override those accessors to read
 * and write the database, while a plain instance uses its own fields. toPlainObject copies every
 * field into a new instance, and getFullAddress joins city and address.
 */
package ru.drasazo.marketplace.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ru_drasazo_marketplace_model_DeliveryAddressRealmProxyInterface;

public class DeliveryAddress extends RealmObject
        implements ru_drasazo_marketplace_model_DeliveryAddressRealmProxyInterface {

    /**
     * id is a primitive long, so a new address reads 0 until it is set; lat and lon are boxed
     * Doubles and stay null when unset.
     */
    private long id;
    private String city;
    private String address;
    private String apartment;
    private String staircase;
    private String floor;
    private String addressComment;
    private Double lat;
    private Double lon;

    /**
     * Runs for every instance, but only a managed proxy subclass takes the branch, so a plain new
     * DeliveryAddress() skips it.
     */
    public DeliveryAddress() {
        // Managed proxies need their Realm context injected on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters and setters call the accessors, never the fields, so a managed proxy's overrides
     * take effect.
     */
    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getAddress() {
        return realmGet$address();
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public String getApartment() {
        return realmGet$apartment();
    }

    public void setApartment(String apartment) {
        realmSet$apartment(apartment);
    }

    public String getStaircase() {
        return realmGet$staircase();
    }

    public void setStaircase(String staircase) {
        realmSet$staircase(staircase);
    }

    public String getFloor() {
        return realmGet$floor();
    }

    public void setFloor(String floor) {
        realmSet$floor(floor);
    }


    public Double getLon() {
        return realmGet$lon();
    }

    public void setLon(Double lon) {
        realmSet$lon(lon);
    }

    public Double getLat() {
        return realmGet$lat();
    }

    public void setLat(Double lat) {
        realmSet$lat(lat);
    }

    /**
     * True only when both coordinates are set; lat or lon alone counts as no coordinates.
     */
    public boolean hasCoordinates() {
        return realmGet$lat() != null && realmGet$lon() != null;
    }

    /**
     * Prefixes the city unless the address already contains it, case-sensitively: city "Kazan"
     * with "Lenina 5" gives "Kazan, Lenina 5"; "Kazan, Lenina 5" is returned unchanged. A null
     * city returns the address as is, and a null address the city.
     */
    public String getFullAddress() {
        String cityPart = getCity();
        String addressPart = getAddress();
        if (cityPart == null) {
            return addressPart;
        } else if (addressPart == null) {
            return cityPart;
        } else {
            if (addressPart.contains(cityPart)) {
                return addressPart;
            } else {
                return cityPart + ", " + addressPart;
            }
        }
    }

    /**
     * Builds an unmanaged copy by reading each value through the getters, which on a managed
     * object read from Realm; the copy is not tied to the Realm the source came from.
     */
    public DeliveryAddress toPlainObject() {
        DeliveryAddress address = new DeliveryAddress();
        address.setId(getId());
        address.setCity(getCity());
        address.setAddress(getAddress());
        address.setApartment(getApartment());
        address.setStaircase(getStaircase());
        address.setFloor(getFloor());
        address.setLon(getLon());
        address.setLat(getLat());
        // A field added to the model needs a line here too, or copies will leave it at its
        // default.
        address.setAddressComment(getAddressComment());
        return address;
    }

    public String getAddressComment() {
        return realmGet$addressComment();
    }

    public void setAddressComment(String addressComment) {
        realmSet$addressComment(addressComment);
    }

    /**
     * These accessors are the only code that touches the fields directly; on a plain instance they
     * are simple reads and writes.
     */
    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$addressComment() {
        return addressComment;
    }

    @Override
    public String realmGet$apartment() {
        return apartment;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$floor() {
        return floor;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public Double realmGet$lat() {
        return lat;
    }

    @Override
    public Double realmGet$lon() {
        return lon;
    }

    @Override
    public String realmGet$staircase() {
        return staircase;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$addressComment(String addressComment) {
        this.addressComment = addressComment;
    }

    @Override
    public void realmSet$apartment(String apartment) {
        this.apartment = apartment;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$floor(String floor) {
        this.floor = floor;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    /**
     * No range check: any Double, including null, is stored as given.
     */
    @Override
    public void realmSet$lat(Double lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$lon(Double lon) {
        this.lon = lon;
    }

    @Override
    public void realmSet$staircase(String staircase) {
        this.staircase = staircase;
    }
}
