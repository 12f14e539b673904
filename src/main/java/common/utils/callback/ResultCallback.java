/*
 * Single-method callback that hands over one result of type T.
 */
package common.utils.callback;

public interface ResultCallback<T> {
    void finish(T result);
}
