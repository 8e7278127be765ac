/*
 * Holds a deferred AdWall call as an action name plus up to two untyped arguments, and replays it
 * by matching the name against BridgeActionNames. It casts the arguments to the types that AdWall
 * method takes. One-argument actions carry their callback or value in argument and leave notifier
 * unused. spendPoints and awardPoints put the Integer amount in argument and the callback in
 * notifier. matches compares only action names, which AdTaskQueue uses to keep one task per
 * action.
 */
package net.pelnetia.sdk.task;

import net.pelnetia.sdk.AdWall;
import net.pelnetia.sdk.IAdWallAwardPointsNotifier;
import net.pelnetia.sdk.IAdWallEarnPointsNotifier;
import net.pelnetia.sdk.IAdWallGetPointsNotifier;
import net.pelnetia.sdk.IAdWallRequestAdSourceNotifier;
import net.pelnetia.sdk.IAdWallRequestAdSourceSigninNotifier;
import net.pelnetia.sdk.IAdWallShowAppsNotifier;
import net.pelnetia.sdk.IAdWallSpendPointsNotifier;
import net.pelnetia.sdk.util.BridgeActionNames;

/**
 * Represents a delegated SDK action. These are calls that were requested
 * before an SDK session was ready and are replayed later through {@link AdWall}.
 */

public class AdTask
{
	private String action;
	/**
	 * Typed only when execute casts it; a value of the wrong type for the action throws
	 * ClassCastException at replay, not at construction.
	 */
	private Object argument;
	/**
	 * Read only by runSpendPoints and runAwardPoints.
	 */
	private Object notifier;
	
	/**
	 * Creates an instance of {@link AdTask} with the given parameters.
	 * 
	 * @param action	The action name identifying which SDK call to replay
	 * @param argument	The first argument of the call
	 * @param notifier	The second argument of the call, usually a callback
	 */
	public AdTask(String action, Object argument, Object notifier)
	{
		this.action = action;
		this.argument = argument;
		this.notifier = notifier;
	}
	
	private boolean runShowAppOffers()
	{
		return AdWall.showAppOffers( ( IAdWallShowAppsNotifier ) this.argument );
	}
	
	private boolean runShowAppOffersNoScore()
	{
		return AdWall.showAppOffersNoScore( ( IAdWallShowAppsNotifier ) this.argument );
	}
	
	private boolean runGetPoints()
	{
		return AdWall.getPoints( ( IAdWallGetPointsNotifier ) this.argument );
	}
	
	private boolean runSpendPoints()
	{
		// The Integer is unboxed for the call, so a null amount throws NullPointerException here.
		return AdWall.spendPoints( ( Integer ) this.argument, ( IAdWallSpendPointsNotifier ) this.notifier );
	}
	
	private boolean runAwardPoints()
	{
		return AdWall.awardPoints( ( Integer ) this.argument, ( IAdWallAwardPointsNotifier ) this.notifier );
	}
	
	private boolean runSetUserParam()
	{
		// AdWall.setUserParam returns nothing, so the replay counts as succeeded;
		// runSetEarnPointsListener and runShowFeedback do the same.
		AdWall.setUserParam( ( String ) this.argument );
		
		return true;
	}
	
	private boolean runRequestAdSource()
	{
		return AdWall.requestAdSource( ( IAdWallRequestAdSourceNotifier ) this.argument );
	}
	
	private boolean runRequestAdSourceList()
	{
		return AdWall.requestAdSourceList( ( IAdWallRequestAdSourceNotifier ) this.argument );
	}
	
	private boolean runRequestAdEffect()
	{
		return AdWall.requestAdEffect( ( String ) this.argument );
	}
	
	private boolean runRequestAdSigninEffect()
	{
		return AdWall.requestAdSigninEffect( ( String ) this.argument );
	}
	
	private boolean runRequestAdSourceSignin()
	{
		return AdWall.requestAdSourceSignin( ( IAdWallRequestAdSourceSigninNotifier ) this.argument );
	}
	
	private boolean runRequestAdSourceSigninList()
	{
		return AdWall.requestAdSourceSigninList( ( IAdWallRequestAdSourceSigninNotifier ) this.argument );
	}
	
	private boolean runSetEarnPointsListener()
	{
		AdWall.setEarnPointsListener( ( IAdWallEarnPointsNotifier ) this.argument );
		
		return true;
	}
	
	private boolean runRequestAppSignInEffect()
	{
		return AdWall.requestAppSignInEffect( ( String ) this.argument );
	}
	
	private boolean runShowFeedback()
	{
		AdWall.showFeedback();
		
		return true;
	}
	
	/**
	 * Compares this task with another instance by their action names.
	 * 
	 * @param another	The {@link AdTask} to compare this one to
	 * @return			true if both have the same action, false otherwise
	 */
	public Boolean matches( AdTask another )
	{
		// Arguments play no part: two spendPoints tasks with different amounts match each other.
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
		// An action that matches none of the names below runs nothing and returns false.
		boolean result = false;
		
		// The names are looked up afresh on each test; because every name is distinct, at most one
		// branch can match and their order does not matter.
		if ( action.equals( BridgeActionNames.getInstance().getShowAppOffers() ) )
		{
			result = runShowAppOffers();
		}
		else if ( action.equals( BridgeActionNames.getInstance().getShowAppOffersNoScore() ) )
		{
			result = runShowAppOffersNoScore();
		}
		else if ( action.equals( BridgeActionNames.getInstance().getPointsQuery() ) )
		{
			result = runGetPoints();
		}
		else if ( action.equals( BridgeActionNames.getInstance().getSpendPoints() ) )
		{
			result = runSpendPoints();
		}
		else if ( action.equals( BridgeActionNames.getInstance().getAwardPoints() ) )
		{
			result = runAwardPoints();
		}
		else if ( action.equals( BridgeActionNames.getInstance().getSetUserParam() ) )
		{
			result = runSetUserParam();
		}
		else if ( action.equals( BridgeActionNames.getInstance().getRequestAdSource() ) )
		{
			result = runRequestAdSource();
		}
		else if ( action.equals( BridgeActionNames.getInstance().getRequestAdSourceList() ) )
		{
			result = runRequestAdSourceList();
		}
		else if ( action.equals( BridgeActionNames.getInstance().getRequestAdEffect() ) )
		{
			result = runRequestAdEffect();
		}
		else if ( action.equals( BridgeActionNames.getInstance().getRequestAdSigninEffect() ) )
		{
			result = runRequestAdSigninEffect();
		}
		else if ( action.equals( BridgeActionNames.getInstance().getRequestAdSourceSignin() ) )
		{
			result = runRequestAdSourceSignin();
		}
		else if ( action.equals( BridgeActionNames.getInstance().getRequestAdSourceSigninList() ) )
		{
			result = runRequestAdSourceSigninList();
		}
		else if ( action.equals( BridgeActionNames.getInstance().getSetEarnPointsListener() ) )
		{
			result = runSetEarnPointsListener();
		}
		else if ( action.equals( BridgeActionNames.getInstance().getRequestAppSignInEffect() ) )
		{
			result = runRequestAppSignInEffect();
		}
		else if ( action.equals( BridgeActionNames.getInstance().getFeedback() ) )
		{
			result = runShowFeedback();
		}
		
		return result;
	}
}
