// Stand-in for Firebase JobDispatcher's Job (shortened name n) and its Builder (n.b_2): y is
// setService, z setTag, v setRecurring, u setLifetime, A setTrigger, w setReplaceCurrent, x
// setRetryStrategy, t setConstraints, s() build. The driver schedules one-off jobs that replace a
// pending one, so v and w keep nothing. The constants are the library's Lifetime and Constraint
// values that the driver reads.
package com.firebase.jobdispatcher;

public class n {

    static final int FOREVER = 2;

    static final int ON_ANY_NETWORK = 2;

    final Class<? extends s> service;
    final String tag;
    final int lifetime;
    final y trigger;
    final x retryStrategy;
    final int[] constraints;

    private n(b_2 b) {
        service = b.service;
        tag = b.tag;
        lifetime = b.lifetime;
        trigger = b.trigger;
        retryStrategy = b.retryStrategy;
        constraints = b.constraints;
    }

    public static final class b_2 {

        private Class<? extends s> service;
        private String tag;
        private int lifetime;
        private y trigger = y.b(0, 0);
        private x retryStrategy = x.e;
        private int[] constraints = new int[0];

        b_2() {
        }

        public b_2 y(Class<? extends s> service) {
            this.service = service;
            return this;
        }

        public b_2 z(String tag) {
            this.tag = tag;
            return this;
        }

        public b_2 v(boolean recurring) {
            return this;
        }

        public b_2 u(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public b_2 A(y trigger) {
            this.trigger = trigger;
            return this;
        }

        public b_2 w(boolean replaceCurrent) {
            return this;
        }

        public b_2 x(x retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public b_2 t(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public n s() {
            return new n(this);
        }
    }
}
