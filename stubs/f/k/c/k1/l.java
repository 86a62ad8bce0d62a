// Stand-in for the IronSource SDK's interstitial listener (not served), under the name the app's
// code uses. a(c): load failed; b(c): show failed; the others report ready, shown, clicked, closed.
package f.k.c.k1;

import f.k.c.i1.c;

public interface l {
    void a();

    void b();

    void a(c error);

    void c();

    void d();

    void b(c error);

    void e();
}
