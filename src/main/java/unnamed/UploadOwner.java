/*
 * Both fields start null until set from outside; subclasses supply prepare.
 */
package unnamed;

/**
 * Owns measurement's uploader.
 */
public abstract class UploadOwner {
    public MeasurementCore config;
    public Uploader uploader;

    public abstract void prepare();
}
