/*
 * Stand-in for outside code: replaces the banner ad SDK's AdRequest and its builder, which cannot
 * be had here. A request carries nothing and is sent nowhere.
 */
package unnamed;

/**
 * An ad request, made with {@code new AdRequest.AdRequestBuilder().build()}.
 */
public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an {@link AdRequest}.
     */
    public static class AdRequestBuilder {

        /**
         * @return a new, empty request
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
