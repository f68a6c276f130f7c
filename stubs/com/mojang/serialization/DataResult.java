// Stand-in for Mojang DFU's com.mojang.serialization.DataResult: a value, or an error message with an optional partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Carries no Lifecycle, unlike DFU's DataResult, whose results also record a stability lifecycle
 * that is queried with lifecycle() and set through success(value, lifecycle).
 */
public final class DataResult<R> {
    private final Optional<R> valeur;
    private final Supplier<String> erreur; // null: success

    private DataResult(Optional<R> valeur, Supplier<String> erreur) {
        this.valeur = valeur;
        this.erreur = erreur;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(Optional.of(result), null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(Optional.empty(), message);
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new DataResult<>(Optional.of(partial), message);
    }

    /** The value, only on success. */
    public Optional<R> result() {
        return erreur == null ? valeur : Optional.empty();
    }

    /** The value or the partial one; an error message is handed to onError first. */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (erreur != null) onError.accept(erreur.get());
        return valeur;
    }

    public Optional<PartialResult<R>> error() {
        return erreur == null ? Optional.empty() : Optional.of(new PartialResult<>(erreur.get(), valeur));
    }

    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> f) {
        return new DataResult<>(valeur.map(f), erreur);
    }

    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> f) {
        if (valeur.isEmpty()) return new DataResult<>(Optional.empty(), erreur);
        DataResult<R2> suite = f.apply(valeur.get());
        return new DataResult<>(suite.valeur, joindre(erreur, suite.erreur));
    }

    static Supplier<String> joindre(Supplier<String> a, Supplier<String> b) {
        if (a == null) return b;
        if (b == null) return a;
        return () -> a.get() + "; " + b.get();
    }

    Supplier<String> erreur() {
        return erreur;
    }

    Optional<R> valeur() {
        return valeur;
    }

    @Override
    public String toString() {
        return erreur == null ? "DataResult.Success[" + valeur.orElse(null) + "]"
                : "DataResult.Error['" + erreur.get() + "'" + valeur.map(v -> ": " + v).orElse("") + "]";
    }

    public record PartialResult<R>(String message, Optional<R> partialResult) {
    }
}
