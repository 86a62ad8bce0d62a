package app.builder;

/**
 * Passes its own type and TranscodeType as BaseBuilder's two type arguments.
 */
public final class TypedBuilder<TranscodeType> extends BaseBuilder<TypedBuilder<TranscodeType>, TranscodeType> {
}
