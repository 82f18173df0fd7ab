// Stand-in for outside code: the ad library's load callback (Google Mobile Ads
// InterstitialAdLoadCallback). The stand-in AdManager only ever calls onAdFailedToLoad.
package f2;

public abstract class AdLoadCallback {

    public void onAdLoaded(AdManager ad) {
    }

    /**
     * Receives only a message string here; the ad library passes a LoadAdError.
     */
    public void onAdFailedToLoad(String error) {
    }
}
