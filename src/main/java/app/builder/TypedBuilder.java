package app.builder;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Passes its own type as BaseRequestOptions' type argument.
 */
public final class TypedBuilder<TranscodeType> extends BaseRequestOptions<TypedBuilder<TranscodeType>> {
}
