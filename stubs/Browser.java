// STAND-IN for the web browser and the page that hosts the applet. No browser here runs applets,
// so this class does their part and no more: it opens a 640 x 480 window holding a Main, hands
// Main this page, plays the page's onload script from the cookies, and answers the page's
// functions. Cookies live in the properties file that -Dcookies=PATH names, cookies.properties in
// the working directory by default. It is the program's start command.

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public class Browser extends JSObject
{
	private Main		m_Applet = new Main();
	private Frame		m_Window = new Frame("Maze");
	private File		m_CookieFile = new File(System.getProperty("cookies", "cookies.properties"));
	private Properties	m_Cookies = new Properties();

	public static void main(String[] args) throws IOException
	{
		new Browser().Open();
	}

	private void Open() throws IOException
	{
		if (m_CookieFile.exists())
		{
			try (Reader in = new FileReader(m_CookieFile))
			{
				m_Cookies.load(in);
			}
		}

		m_Applet.m_HostPage = this;
		m_Applet.setPreferredSize(new Dimension(640, 480));
		m_Window.add(m_Applet);
		m_Window.pack();
		m_Window.setResizable(false);
		m_Applet.init();

		// The page's onload script
		if (m_Cookies.getProperty("highscores") != null)
			m_Applet.m_Game.SetHighScores(m_Cookies.getProperty("highscores"));
		if (m_Cookies.getProperty("3d") != null)
			m_Applet.m_UI.Set3dMode(Boolean.parseBoolean(m_Cookies.getProperty("3d")));
		if (m_Cookies.getProperty("audio") != null)
			m_Applet.m_UI.SetAudio(Boolean.parseBoolean(m_Cookies.getProperty("audio")));

		m_Window.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				Close();
			}
		});
		m_Window.setVisible(true);
		m_Applet.requestFocus();
		m_Applet.start();
	}

	private void Close()
	{
		m_Applet.stop();
		m_Applet.destroy();
		m_Window.dispose();
		System.exit(0);
	}

	private void SaveCookies()
	{
		try (Writer out = new FileWriter(m_CookieFile))
		{
			m_Cookies.store(out, "The page's cookies");
		}
		catch (IOException e)
		{
			System.err.println("Cannot save the cookies: " + e.getMessage());
		}
	}

	// The page's functions
	public Object call(String name, Object... args)
	{
		System.out.println("page: " + name + (args == null ? "" : java.util.Arrays.toString(args)));
		switch (name)
		{
		case "SaveHighScoreCookies":
			m_Cookies.setProperty("highscores", m_Applet.m_Game.GetHighScores());
			SaveCookies();
			return null;

		case "SaveUICookies":
			m_Cookies.setProperty("3d", Boolean.toString(m_Applet.m_UI.Get3dMode()));
			m_Cookies.setProperty("audio", Boolean.toString(m_Applet.m_UI.GetAudio()));
			SaveCookies();
			return null;

		case "RecordUsageData":
			return null;
		}
		throw new JSException("The page has no function " + name);
	}

	// Prints the script; window.close() stops and destroys the applet and ends the program.
	public Object eval(String script)
	{
		System.out.println("page: eval " + script);
		// Only a script that starts with window.close( has an effect here; window.open and any
		// other script is just printed, where a real page would run it.
		if (script.startsWith("window.close("))
			Close();
		return null;
	}

	/**
	 * These always throw here, while a real JSObject reads and writes the page object's
	 * properties.
	 */
	public Object getMember(String name)					{ throw new JSException("not in this page"); }
	public void setMember(String name, Object value)		{ throw new JSException("not in this page"); }
	public void removeMember(String name)					{ throw new JSException("not in this page"); }
	public Object getSlot(int index)						{ throw new JSException("not in this page"); }
	public void setSlot(int index, Object value)			{ throw new JSException("not in this page"); }
}
