// Stand-in for the androidx ads-identifier library's AdvertisingIdInfo: getId() gives the id.
// Only that member.
package androidx.ads.identifier;

public class AdvertisingIdInfo {

    private final String mId;

    AdvertisingIdInfo(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
