// Stand-in for Forge 47's LazyOptional, not the real Forge: a capability's value, or none.
package net.minecraftforge.common.util;

public class LazyOptional<T> {
    private static final LazyOptional<?> EMPTY = new LazyOptional<>(null);
    private final T value;

    private LazyOptional(T value) {
        this.value = value;
    }

    /**
     * Takes the value itself, whereas Forge's of takes a supplier and resolves it on first use.
     */
    public static <T> LazyOptional<T> of(T value) {
        return new LazyOptional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        if (value != null) consumer.accept(value);
    }
}
