// Stand-in for the libGDX engine: Net with HttpRequest, HttpResponse and HttpResponseListener.
package b.a.a;

public interface n {
    void sendHttpRequest(a_2 request, c_2 listener);

    /** HttpRequest */
    class a_2 {
        private String method = "GET";
        private String url;

        public a_2() {
        }

        /** setMethod */
        public void h(String method) {
            this.method = method;
        }

        /** setUrl */
        public void i(String url) {
            this.url = url;
        }

        public String getMethod() {
            return method;
        }

        public String getUrl() {
            return url;
        }
    }

    /** HttpResponse */
    interface b_2 {
        /** getStatus */
        com.badlogic.gdx.net.HttpStatus a();

        /** getResultAsString */
        String b();
    }

    /** HttpResponseListener */
    interface c_2 {
        /** handleHttpResponse */
        void a(b_2 response);

        /** failed */
        void b(Throwable t);

        /** cancelled */
        void c();
    }
}
