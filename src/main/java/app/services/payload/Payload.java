package app.services.payload;

/**
 * A value kept by CommonUtils.putValidatedEntry.
 */
public class Payload {
}
