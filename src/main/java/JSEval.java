/*
 * Runs a script in the host page through JSObject.eval and prints a JSException, with the script,
 * to standard error instead of letting it propagate.
 */
import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
	EVALUATES SCRIPTS IN THE HOST PAGE

	A script that the page refuses is reported and dropped, so that the game goes on.

	@see Main
*/

public class JSEval
{
	public static void eval(JSObject page, String script)
	{
		try
		{
			page.eval(script);
		}
		catch (JSException e)
		{
			System.err.println("The page refused " + script + " " + e.getMessage());
		}
	}
}
