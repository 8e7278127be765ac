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
	private Object argument;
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
		boolean result = false;
		
		IAdWallShowAppsNotifier notifierCasted = ( IAdWallShowAppsNotifier ) this.argument;
		result = AdWall.showAppOffers( notifierCasted );
		
		return result;
	}
	
	private boolean runShowAppOffersNoScore()
	{
		IAdWallShowAppsNotifier notifierCasted = ( IAdWallShowAppsNotifier ) this.argument;
		return AdWall.showAppOffersNoScore( notifierCasted );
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
	
	private boolean runRequestAdSigninEffect()
	{
		return AdWall.requestAdSigninEffect( ( String ) this.argument );
	}
	
	private boolean runRequestAdSourceSignin()
	{
		IAdWallRequestAdSourceSigninNotifier notifierCasted = ( IAdWallRequestAdSourceSigninNotifier ) this.argument;
		return AdWall.requestAdSourceSignin( notifierCasted );
	}
	
	private boolean runRequestAdSourceSigninList()
	{
		IAdWallRequestAdSourceSigninNotifier notifierCasted = ( IAdWallRequestAdSourceSigninNotifier ) this.argument;
		return AdWall.requestAdSourceSigninList( notifierCasted );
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
	 * @param another	The {@link AdTask} to compare this one to
	 * @return			true if both have the same action, false otherwise
	 */
	public Boolean matches( AdTask another )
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
