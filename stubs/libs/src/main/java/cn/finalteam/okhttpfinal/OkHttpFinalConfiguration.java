// Stand-in for okhttpfinal's OkHttpFinalConfiguration (cn.finalteam.okhttpfinal): the settings of
// the download client.
package cn.finalteam.okhttpfinal;

public class OkHttpFinalConfiguration {
    /** Connect, read and write timeout of the client, in ms. */
    final long timeout;

    private OkHttpFinalConfiguration(Builder builder) {
        timeout = builder.timeout;
    }

    public static class Builder {
        private long timeout = 30000L;

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
