// STAND-IN for the engine's container of models: a plain WTObject.
package wildtangent.webdriver;

public class WTContainer extends WTObject
{
}
