// Stand-in for the advertising-id library that this tree reaches under the names
// androidx.ads.identifier.a_2 / b_2: b_2 is the id info, b_2.a() the id. Only that member.
package androidx.ads.identifier;

public class b_2 {

    private final String mId;

    b_2(String id) {
        mId = id;
    }

    public String a() {
        return mId;
    }
}
