// Stand-in for the IronSource SDK's error (not served), under the name the app's code uses.
package f.k.c.i1;

public class c {
    public final String a_4;

    public c(String message) {
        a_4 = message;
    }
}
