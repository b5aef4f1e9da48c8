/*
 * Tracks the pellets in a maze grid and keeps two pictures of them in step: a 2D maze bitmap with
 * 24-pixel cells, and a 256×256 texture on a plane model that is shown only in 3D mode. The
 * constructor loads the art and sounds, waiting for each bitmap to load, builds the plane and then
 * calls Reset. Reset copies the food cells from the maze array, counts them and redraws every
 * cell. Eat maps a pixel position to a cell, clears any food there, redraws that cell and returns
 * its points. Eating a big pellet raises a flag that BigFoodMode reports until ClearBigFoodMode or
 * Reset lowers it.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;

public class Food
	implements SpriteConstants, MazeConstants
{
	private WTModel			m_FoodModel;
	private WTContainer		m_FoodContainer;

	private WTBitmap			m_3dFoodBitmap;
	private Main				m_Parent;
	private WTBitmap			m_MazeBitmap;

	private WTBitmap			m_SmallFood;
	private WTBitmap			m_BigFood;

	private int					m_SmallFoodEatSound	= -1;
	private int					m_BigFoodEatSound		= -1;

	private String				m_SmallFoodEatSoundName	= "Audio/pigeat1.wwv";
	private String				m_BigFoodEatSoundName	= "Audio/bigeat.wwv";

	private String				m_SmallFoodName		= "Art/Food.wpg";
	private String				m_BigFoodName			= "Art/FoodBig.wpg";

	private boolean			m_3dModeOn;
	
	/**
	 * Cell codes indexed [row][column]: 0 means empty, 1 a small pellet, 2 a big pellet.
	 */
	private int						m_FoodType[][];
	private int						m_FoodFrame;
	private int						m_FoodBigFrame;
	private int						m_FoodCycleTime;
	private int						m_FoodCycleTimeCur;
	/**
	 * Number of cells still holding food; Reset sets it and each successful Eat lowers it by one.
	 */
	private int						m_FoodCount;
	private int						m_Score;
	private boolean				m_BigFoodEaten;

	/**
	 * DrawFood divides these by the maze size to get each cell's size and position inside the 3D
	 * texture.
	 */
	private int FoodTexWidth = 256;
	private int FoodTexHeight = 256;

	
	public Food( Main a_Parent, WTBitmap a_MazeBitmap, int[][] a_Maze )
	{
		m_Parent					= a_Parent;
		m_MazeBitmap			= a_MazeBitmap;
		// drawFillRect in DrawFood uses this black draw color to blank empty cells on the maze
		// bitmap.
		m_MazeBitmap.setDrawColor( 0, 0, 0 );

		m_FoodType				= new int[ MAZE_HEIGHT ] [ MAZE_WIDTH ];

		// Polls every 50 ms until the bitmap has loaded, because Reset, called later in the
		// constructor, copies from these bitmaps through DrawFood.
		m_SmallFood = m_Parent.m_ResourcePool.m_BitmapPool.Add( a_Parent.m_Wt, m_SmallFoodName, -1, -1, -1 );
		while( !m_SmallFood.isLoaded() ) a_Parent.m_Wt.sleep(50);

		m_BigFood = m_Parent.m_ResourcePool.m_BitmapPool.Add( a_Parent.m_Wt, m_BigFoodName, -1, -1, -1 );
		while( !m_BigFood.isLoaded() ) a_Parent.m_Wt.sleep(50);


		m_3dFoodBitmap = m_Parent.m_Wt.createBlankBitmap( FoodTexWidth, FoodTexHeight);
		while( !m_3dFoodBitmap.isLoaded() ) a_Parent.m_Wt.sleep(50);
		// The texture starts black, so cells without food stay dark on the plane.
		m_3dFoodBitmap.setColor( 0, 0, 0 );
		m_3dFoodBitmap.setDrawColor( 0, 0, 0 );

		m_FoodModel = m_Parent.m_Wt.createPlane( 138.59999f, 112.2f, true );
		m_FoodModel.setMaterial( 255, 255, 255, 0, 0, 0, 0);

		m_FoodContainer = m_Parent.m_Wt.createContainer();
		m_FoodContainer.setOrientation( 0, 1, 0, 180 );
		m_FoodContainer.attach( m_FoodModel );
		a_Parent.m_Stage.addObject( m_FoodContainer );
		m_FoodContainer.setAbsolutePosition(19.25f, -6.0f, 0.0f);

		// Sound ids are kept, and -1 means none is held; Destructor checks for that value.
		m_SmallFoodEatSound = m_Parent.m_ResourcePool.m_SoundPool.Add( a_Parent.m_Wt, m_SmallFoodEatSoundName );
		m_BigFoodEatSound = m_Parent.m_ResourcePool.m_SoundPool.Add( a_Parent.m_Wt, m_BigFoodEatSoundName );

		// Reset has to come after the bitmaps and model exist, since it draws into them and
		// textures the model.
		Reset( a_Maze );

		m_FoodCycleTime			= 100;
		m_FoodCycleTimeCur		= 0;

		// Starts hidden, so 2D mode is the default.
		Set3dMode(false);
	}
	
	public void Set3dMode( boolean a_3dModeOn)
	{
		m_3dModeOn = a_3dModeOn;
		if( m_3dModeOn) m_FoodContainer.setVisible(true);
		else m_FoodContainer.setVisible(false);
	}

	public void Destructor()
	{
		// The null and -1 checks mean a second call skips every release step.
		if( m_FoodContainer != null)
		{
			m_Parent.m_Stage.removeObject(m_FoodContainer);
			m_FoodContainer.detach();
			m_FoodContainer = null;
		}

		if( m_FoodModel != null)
		{
			m_FoodModel = null;
		}

		if( m_SmallFood != null )
		{
			m_Parent.m_ResourcePool.m_BitmapPool.Remove( m_SmallFoodName );
			m_SmallFood = null;
		}

		if( m_BigFood != null )
		{
			m_Parent.m_ResourcePool.m_BitmapPool.Remove( m_BigFoodName );
			m_BigFood = null;
		}

		if( m_SmallFoodEatSound != -1 )
		{
			m_Parent.m_ResourcePool.m_SoundPool.Remove( m_SmallFoodEatSound );
			m_SmallFoodEatSound = -1;
		}

		if( m_BigFoodEatSound != -1 )
		{
			m_Parent.m_ResourcePool.m_SoundPool.Remove( m_BigFoodEatSound );
			m_BigFoodEatSound = -1;
		}

		m_MazeBitmap = null;
		m_Parent = null;
		m_FoodType			= null;
		m_SmallFoodName	= null;
		m_BigFoodName		= null;
	}

	public void ClearBigFoodMode()
	{
		m_BigFoodEaten = false;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////

	// Draws one maze cell into both the 2D maze bitmap and the 3D food texture
	private void DrawFood( int a_Row, int a_Column )
	{
		int x_size = 24;
		int y_size = 24;
		float x_gridSize = (float)FoodTexWidth / MAZE_WIDTH;
		float y_gridSize = (float)FoodTexHeight / MAZE_HEIGHT;

		switch( m_FoodType[ a_Row ][ a_Column ] )
		{
		case 1:
			// Copies the 24×24 sprite one-to-one onto the maze bitmap, while the texture copy
			// scales it into a grid-sized cell.
			m_MazeBitmap.copyRect( m_SmallFood, 0, 0, 0, x_size, y_size, a_Column * x_size, a_Row * y_size, x_size, y_size );
			m_3dFoodBitmap.copyRect(m_SmallFood, 0, 0, 0, x_size, y_size, (int)(a_Column * x_gridSize), (int)(a_Row * y_gridSize), (int)x_gridSize,(int) y_gridSize);
			break;

		case 2:
			m_MazeBitmap.copyRect( m_BigFood, 0, 0, 0, x_size, y_size, a_Column * x_size, a_Row * y_size, x_size, y_size);
			m_3dFoodBitmap.copyRect(m_BigFood, 0, 0, 0, x_size, y_size, (int)(a_Column * x_gridSize), (int)(a_Row * y_gridSize), (int)x_gridSize,(int) y_gridSize);
			break;

		default:
			// Every code other than 1 or 2 falls through to here and is filled with the black draw
			// color.
			m_MazeBitmap.drawFillRect( a_Column * x_size, a_Row * y_size, x_size, y_size );
			m_3dFoodBitmap.drawFillRect((int)(a_Column * x_gridSize), (int)(a_Row * y_gridSize), (int)x_gridSize, (int)y_gridSize);
			break;
		}

	}

	//////////////////////////////////////////////////////////////////////////////////////////////////

	void Reset( int a_Maze[][]  )
	{
		m_BigFoodEaten	= false;
		m_Score			= 0;
		m_FoodFrame		= 1;
		m_FoodBigFrame	= 1;
		m_FoodCount		= 0;
		
		for ( int row = 0; row < MAZE_HEIGHT; row++ )
		{
			for ( int column = 0; column < MAZE_WIDTH; column++ )
			{
				// Only codes 1 and 2 count as food; all other maze values are stored as 0.
				if ( ( a_Maze[row][column] == 1 ) || ( a_Maze[row][column] == 2 ) )
				{
					m_FoodType[row][column] = a_Maze[row][column];
					m_FoodCount++;
				}
				else
				{
					m_FoodType[row][column] = 0;
				}
				DrawFood( row, column );
			}
		}

		// Applies the texture again after the full redraw.
		m_FoodModel.setTexture(m_3dFoodBitmap);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	
	public void Update(int a_Delta)
	{
	}

	int GetFoodCount()
	{
		return m_FoodCount;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	
	public boolean BigFoodMode()
	{
		return( m_BigFoodEaten );
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	
	public int Eat( int a_X, int a_Y )
	{
		// Converts pixels to a cell, e.g. (50, 30) gives column 2, row 1; the position must lie
		// inside the grid.
		int grid_x = a_X / 24;
		int grid_y = a_Y / 24;
		int score = 0;

		// An empty cell matches neither case, so Eat returns 0 and changes nothing.
		switch ( m_FoodType[ grid_y ][ grid_x ] )
		{

		case 1:

			// Eat small pill
			m_FoodType[ grid_y ][ grid_x ] = 0;

			DrawFood( grid_y, grid_x );
			m_FoodCount--;
			score += 15;

			m_Parent.m_ResourcePool.m_SoundPool.Play( m_SmallFoodEatSound, true );

			break;

		case 2:

			// Eat big pill
			m_FoodType[ grid_y ][ grid_x ] = 0;

			DrawFood( grid_y, grid_x );
			m_FoodCount--;
			score += 150;
			// Stays true until ClearBigFoodMode or Reset clears it.
			m_BigFoodEaten = true;

			m_Parent.m_ResourcePool.m_SoundPool.Play( m_BigFoodEatSound, true );

			break;
		}

		return( score );
	}
	
}
