// Stand-in for outside code: the ad library's request.
package adrequest;

import c.AdRequestConfig;

/** An ad request built from a request builder. */
public class AdRequest {
    public AdRequest(AdRequestConfig builder) {
    }
}
