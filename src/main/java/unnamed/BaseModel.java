/*
 * Concrete subclass of AbstractModel that adds nothing to it.
 */
package unnamed;

public class BaseModel extends AbstractModel {
}
