/*
 * Lists three emission timings: immediate, at a boundary, or at the end.
 */
package unnamed;

public enum EmitTiming {

    IMMEDIATE,

    BOUNDARY,

    END

}
