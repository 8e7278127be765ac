package net.ralvarex.wall.sdk.task;

import net.ralvarex.wall.sdk.AdWall;
import net.ralvarex.wall.sdk.IAdWallAwardPointsNotifier;
import net.ralvarex.wall.sdk.IAdWallEarnPointsNotifier;
import net.ralvarex.wall.sdk.IAdWallGetPointsNotifier;
import net.ralvarex.wall.sdk.IAdWallRequestAdSourceNotifier;
import net.ralvarex.wall.sdk.IAdWallShowAppsNotifier;
import net.ralvarex.wall.sdk.IAdWallSpendPointsNotifier;
import net.ralvarex.wall.sdk.util.ActionStrings;

/**
 * Represents a delegated SDK action. These are calls that were requested
 * before an SDK session was ready and are replayed later through {@link AdWall}.
 */

public class PendingTask
{
	private String action;
	private Object argument;
	private Object notifier;
	
	/**
	 * Creates an instance of {@link PendingTask} with the given parameters.
	 * 
	 * @param action	The action name identifying which SDK call to replay
	 * @param argument	The first argument of the call
	 * @param notifier	The second argument of the call, usually a callback
	 */
	public PendingTask(String action, Object argument, Object notifier)
	{
		this.action = action;
		this.argument = argument;
		this.notifier = notifier;
	}
	
	private boolean runShowAppOffers()
	{
		boolean result = false;
		
		IAdWallShowAppsNotifier notifierCasted = ( IAdWallShowAppsNotifier ) this.argument;
		result = AdWall.showAppOffers( notifierCasted );
		
		return result;
	}
	
	private boolean runGetPoints()
	{
		boolean result = false;
		
		IAdWallGetPointsNotifier notifierCasted = ( IAdWallGetPointsNotifier ) this.argument;
		result = AdWall.getPoints( notifierCasted );
		
		return result;
	}
	
	private boolean runSpendPoints()
	{
		boolean result = false;
		
		Integer pointsCasted = ( Integer ) this.argument;
		IAdWallSpendPointsNotifier notifierCasted = ( IAdWallSpendPointsNotifier ) this.notifier;
		result = AdWall.spendPoints( pointsCasted, notifierCasted );
		
		return result;
	}
	
	private boolean runAwardPoints()
	{
		boolean result = false;
		
		Integer pointsCasted = ( Integer ) this.argument;
		IAdWallAwardPointsNotifier notifierCasted = ( IAdWallAwardPointsNotifier ) this.notifier;
		result = AdWall.awardPoints( pointsCasted, notifierCasted );
		
		return result;
	}
	
	private boolean runSetUserParam()
	{
		String casted = ( String ) this.argument;
		AdWall.setUserParam( casted );
		
		return true;
	}
	
	private boolean runRequestAdSource()
	{
		boolean result = false;
		
		IAdWallRequestAdSourceNotifier notifierCasted = ( IAdWallRequestAdSourceNotifier ) this.argument;
		result = AdWall.requestAdSource( notifierCasted );
		
		return result;
	}
	
	private boolean runRequestAdSourceList()
	{
		boolean result = false;
		
		IAdWallRequestAdSourceNotifier notifierCasted = ( IAdWallRequestAdSourceNotifier ) this.argument;
		result = AdWall.requestAdSourceList( notifierCasted );
		
		return result;
	}
	
	private boolean runRequestAdEffect()
	{
		boolean result = false;
		
		String casted = ( String ) this.argument;
		result = AdWall.requestAdEffect( casted );
		
		return result;
	}
	
	private boolean runSetEarnPointsListener()
	{
		IAdWallEarnPointsNotifier casted = ( IAdWallEarnPointsNotifier ) this.argument;
		AdWall.setEarnPointsListener( casted );
		
		return true;
	}
	
	private boolean runRequestAppSignInEffect()
	{
		boolean result = false;
		
		String casted = ( String ) this.argument;
		result = AdWall.requestAppSignInEffect( casted );
		
		return result;
	}
	
	private boolean runShowFeedback()
	{
		AdWall.showFeedback();
		
		return true;
	}
	
	/**
	 * Compares this task with another instance by their action names.
	 * 
	 * @param another	The {@link PendingTask} to compare this one to
	 * @return			true if both have the same action, false otherwise
	 */
	public Boolean matches( PendingTask another )
	{
		Boolean result = false;
		
		if ( another == null )
		{
			result = false;
		}
		/* Otherwise their actions must match */
		else
		{
			result = this.getAction().equals( another.getAction() );
		}
		
		return result;
	}
	
	public String getAction()
	{
		return action;
	}
	
	/**
	 * Executes this pending task.
	 */
	public Boolean execute()
	{
		boolean result = false;
		
		if ( action.equals( ActionStrings.getInstance().getShowAppOffers() ) )
		{
			result = runShowAppOffers();
		}
		else if ( action.equals( ActionStrings.getInstance().getPointsQuery() ) )
		{
			result = runGetPoints();
		}
		else if ( action.equals( ActionStrings.getInstance().getSpendPoints() ) )
		{
			result = runSpendPoints();
		}
		else if ( action.equals( ActionStrings.getInstance().getAwardPoints() ) )
		{
			result = runAwardPoints();
		}
		else if ( action.equals( ActionStrings.getInstance().getSetUserParam() ) )
		{
			result = runSetUserParam();
		}
		else if ( action.equals( ActionStrings.getInstance().getRequestAdSource() ) )
		{
			result = runRequestAdSource();
		}
		else if ( action.equals( ActionStrings.getInstance().getRequestAdSourceList() ) )
		{
			result = runRequestAdSourceList();
		}
		else if ( action.equals( ActionStrings.getInstance().getRequestAdEffect() ) )
		{
			result = runRequestAdEffect();
		}
		else if ( action.equals( ActionStrings.getInstance().getSetEarnPointsListener() ) )
		{
			result = runSetEarnPointsListener();
		}
		else if ( action.equals( ActionStrings.getInstance().getRequestAppSignInEffect() ) )
		{
			result = runRequestAppSignInEffect();
		}
		else if ( action.equals( ActionStrings.getInstance().getFeedback() ) )
		{
			result = runShowFeedback();
		}
		
		return result;
	}
}
