// Stand-in for android-reactive-location2 (pl.charmas.android), whose provider works through Google Play services'
// fused location, which Robolectric lacks. Written for this app from its callers; it keeps the library's class
// and member names, with only the members the app calls.
package pl.charmas.android.reactivelocation2;

/** Settings for ReactiveLocationProvider, made with builder(). */
public class ReactiveLocationProviderConfiguration {

    private ReactiveLocationProviderConfiguration() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        /** Ignored: the stand-in has no connection to Play services that could be suspended. */
        public Builder setRetryOnConnectionSuspended(boolean retryOnConnectionSuspended) {
            return this;
        }

        public ReactiveLocationProviderConfiguration build() {
            return new ReactiveLocationProviderConfiguration();
        }
    }
}
