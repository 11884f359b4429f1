/*
 * Stand-in for the Meizu push SDK's message holders (obfuscated com.meizu.cloud.pushsdk.b.a.u4bf and its
 * nested classes): a value, three arguments, a tag, one argument.
 */
package com.meizu.cloud.pushsdk.b.a;

public class u4bf {

    public static class u1c05<T> {
        public final T value;

        public u1c05(T value) {
            this.value = value;
        }
    }

    public static class u3f8<T> {
        public final T first;
        public final T second;
        public final T third;

        public u3f8(T first, T second, T third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    public static class u10d3<T> {
        public final T tag;

        public u10d3(T tag) {
            this.tag = tag;
        }
    }

    public static class u189e<T> {
        public final T data;

        public u189e(T data) {
            this.data = data;
        }
    }
}
