// Stand-in for Google Play services' Task: an already finished task, holding a result or the
// exception it failed with. Made by Tasks.
package com.google.android.gms.tasks;

public class Task<T> {

    private final T result;
    private final Exception exception;

    Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    // Throws the failure when it is of the given type; any other failure comes wrapped in a
    // RuntimeException.
    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (exception != null) {
            if (type.isInstance(exception)) {
                throw type.cast(exception);
            }
            // Play services wraps this in RuntimeExecutionException instead.
            throw new RuntimeException(exception);
        }
        return result;
    }
}
