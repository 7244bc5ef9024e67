package app.layout.force;

/** Marks the package-level constructor of {@link ForceApplier}. */
final class SpringModelAccess {
    /**
     * The only constructor is private, so no other class can make an instance.
     */
    private SpringModelAccess() {
    }
}
