/*
 * Runs the game as an applet. init builds the engine, stage, camera, resource pool, UI and Game,
 * showing a load bar while the UI and Game constructors load. start runs a frame loop on its own
 * thread that feeds elapsed ms to Game and then to UI. Key events go to Game, and mouse events go
 * to UI with view-relative coordinates and the camera's name. Frame updates, input handlers and
 * destroy are synchronized on the applet, so input never lands in the middle of a frame.
 */
import java.applet.Applet;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import netscape.javascript.JSObject;
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTStage;

/**
	THE GAME'S APPLET

	Main starts the engine, the user interface and the game, runs the frames and hands the keys to
	the game and the mouse to the user interface. The host page hands itself in m_HostPage before
	init(); it keeps the cookies and takes the usage data that destroy() reports.

	@see Game
	@see UI
*/

public class Main extends Applet implements Runnable, KeyListener, MouseListener, MouseMotionListener, UsageData
{
	public WT				m_Wt;
	public WTStage			m_Stage;
	public WTCamera			m_Camera;
	public ResourcePool		m_ResourcePool;
	public MathLib			m_Math;
	public JSObject			m_HostPage;
	public UI				m_UI;
	public Game				m_Game;

	public boolean			m_ADPCMWarning;
	public boolean			m_PerformanceWarning;
	public boolean			m_QuitRequested;

	// Usage data
	public int				m_NewGameCountWindow;
	public int				m_NewGameCountFullscreen;
	public int				m_EnterFullscreen;
	public int				m_ExitFullscreen;
	public int				m_AdsServed;
	public int				m_AdsClicked;

	private volatile Thread	m_Thread;
	private String			m_GameCameraName = "Game Camera";

	// The number of Increment calls that the UI and Game constructors make
	private static final int	LOAD_STEPS = 34;

	// ---------------------------------------------------------------------------------
	public void init()
	{
		Loadbar		loadBar;

		m_Wt = new WT();
		m_ADPCMWarning = m_Wt.getInitStatus(3);
		m_PerformanceWarning = m_Wt.getInitStatus(2);

		m_Stage = m_Wt.createStage();
		m_Camera = m_Stage.createCamera();
		m_Camera.setName(m_GameCameraName);

		m_Math = new MathLib();
		m_ResourcePool = new ResourcePool(m_Wt);

		loadBar = new Loadbar(m_Wt, m_Camera, LOAD_STEPS);
		m_UI = new UI(this, m_Wt, m_Stage, m_ResourcePool, loadBar);
		m_Game = new Game(this, loadBar);
		// The bar is removed only after both constructors, which step it as they load.
		loadBar.Destructor(m_Camera);

		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	// ---------------------------------------------------------------------------------
	public void start()
	{
		m_Thread = new Thread(this);
		m_Thread.start();
	}

	// ---------------------------------------------------------------------------------
	public void stop()
	{
		// Kept in a local so it can still be joined after the field is cleared. A call from the
		// loop thread itself skips the join, which could never return.
		Thread		thread = m_Thread;

		// The frame loop ends once m_Thread is no longer its thread; its last frame is waited for.
		m_Thread = null;
		if (thread != null && thread != Thread.currentThread())
		{
			try
			{
				thread.join();
			}
			catch (InterruptedException e)
			{
				// Restores the interrupt flag so the caller can still see it.
				Thread.currentThread().interrupt();
			}
		}
	}

	// ---------------------------------------------------------------------------------
	public void run()
	{
		long		last = System.currentTimeMillis();
		long		now;

		while (m_Thread == Thread.currentThread() && !m_QuitRequested)
		{
			now = System.currentTimeMillis();
			// The first frame gets about 0 ms; each later frame gets the time since the previous
			// one, including the 10 ms sleep.
			UpdateFrame((int)(now - last));
			last = now;
			m_Wt.sleep(10);
		}

		// The page closes on request, and stops and destroys the applet as it does.
		if (m_QuitRequested)
			JSEval.eval(m_HostPage, "window.close();");
	}

	// ---------------------------------------------------------------------------------
	public synchronized void UpdateFrame(int msElapsed)
	{
		m_Game.Update(msElapsed);
		m_UI.Update(this, m_Wt, msElapsed, m_Game);
	}

	// ---------------------------------------------------------------------------------
	public synchronized void destroy()
	{
		// The UI goes first: it adds its ad count to m_AdsServed.
		m_UI.Destructor(m_Stage, m_ResourcePool);
		// The pool is torn down last, after the UI that is handed it in its destructor.
		m_Game.Destructor();
		m_ResourcePool.Destructor();

		// The codes are the UsageData constants; each call passes a code and its count to the
		// page's RecordUsageData function.
		RecordUsageData(NEWGAME, m_NewGameCountWindow);
		RecordUsageData(NEWGAME_FULLSCREEN, m_NewGameCountFullscreen);
		RecordUsageData(ENTERFULLSCREEN, m_EnterFullscreen);
		RecordUsageData(EXITFULLSCREEN, m_ExitFullscreen);
		RecordUsageData(ADSERVED, m_AdsServed);
		RecordUsageData(ADCLICKED, m_AdsClicked);
	}

	// ---------------------------------------------------------------------------------
	private void RecordUsageData(int code, int count)
	{
		m_HostPage.call("RecordUsageData", new Object[] { Integer.valueOf(code), Integer.valueOf(count) });
	}

	// ---------------------------------------------------------------------------------
	public synchronized void keyPressed(KeyEvent e)
	{
		m_Game.KeyInput(e.getKeyCode(), true);
	}

	public synchronized void keyReleased(KeyEvent e)
	{
		m_Game.KeyInput(e.getKeyCode(), false);
	}

	public void keyTyped(KeyEvent e)
	{
	}

	// ---------------------------------------------------------------------------------
	public void mousePressed(MouseEvent e)
	{
		// changed is true only for the left button, so UI sees press and release edges for that
		// button alone.
		MouseInput(e, e.getButton() == MouseEvent.BUTTON1);
	}

	public void mouseReleased(MouseEvent e)
	{
		MouseInput(e, e.getButton() == MouseEvent.BUTTON1);
	}

	public void mouseMoved(MouseEvent e)
	{
		MouseInput(e, false);
	}

	public void mouseDragged(MouseEvent e)
	{
		MouseInput(e, false);
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	// ---------------------------------------------------------------------------------
	// Hands the event to the UI with the point inside the view of the camera under it.
	private synchronized void MouseInput(MouseEvent e, boolean changed)
	{
		// An event with no camera under the point is dropped.
		WTCamera	camera = m_Stage.getCameraAt(e.getX(), e.getY());
		int			rect[];

		if (camera != null)
		{
			rect = camera.getViewRect();
			// The extended modifiers hold the state after the event, so the left button reads down
			// on its own press and up on its release.
			m_UI.MouseEvent(this, (e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0, changed,
							e.getX() - rect[0], e.getY() - rect[1], camera.getName());
		}
	}
}
