/*
 * Shows an about screen with the app version, the Android version and the push device numbers.
 * When debug info is enabled it also shows the federal-state domain. The action bar logo and
 * basket behave as on the other screens, and the background colour is set again on each start.
 */
package de.dravafen.lottoapp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.dravafen.lottoapp.base.BaseActivity;
import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.BaseUtils;
import de.dravafen.lottoapp.utils.GCMManager;
import de.dravafen.lottoapp.utils.PropertyManager;

import java.util.HashMap;
import java.util.Map;

public class InfoActivity extends BaseActivity
{
    private Context iContext = null;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_info );

        iContext = this;
        // Tapping the logo opens the main screen with the stored site URL passed as siteurl.
        iActionbar.getLogoView().setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View pView )
            {
                String tUrl = BaseUtils.getUrl( iContext, "internal/appdata", "user.federalstate.siteurl" );
                Map<String, String> tParams = new HashMap<String, String>();
                tParams.put( "siteurl", tUrl );
                switchToActivity( "Main", tParams );
            }
        } );

        TextView tAppVersion = (TextView) findViewById( R.id.appContent );
        tAppVersion.setText( BaseUtils.getAppVersionName( this ) );

        TextView tOSVersion = (TextView) findViewById( R.id.osContent );
        tOSVersion.setText( "Android v" + BaseUtils.getOsVersion() + " (" + BaseUtils.getOsVersionName() + ")" );

        String tDeviceNo = GCMManager.getDeviceNo( this );
        String tAdditionalDeviceNo = GCMManager.getAdditionalDeviceNo( this );
        TextView tDeviceNoField = (TextView) findViewById( R.id.deviceNoContent );
        TextView tAdditionalDeviceNoField = (TextView) findViewById( R.id.additionalDeviceNoContent );

        // The main device number alone decides visibility. When it is missing, the label, the
        // device number and the additional number are all hidden, whatever the additional number
        // holds.
        if ( tDeviceNo.equals( PropertyManager.cKEY_NOT_EXIST ) )
        {
            TextView tDeviceNoFieldLabel = (TextView) findViewById( R.id.deviceNoLabel );
            tDeviceNoFieldLabel.setVisibility( View.GONE );
            tDeviceNoField.setVisibility( View.GONE );
            tAdditionalDeviceNoField.setVisibility( View.GONE );
        }
        else
        {
            tDeviceNoField.setText( tDeviceNo );
            tAdditionalDeviceNoField.setText( tAdditionalDeviceNo );
        }

        // check if debug info should be shown
        String tShowDebugInfo = PropertyManager.getInstance( this ).getProperty( "base/logging", "debug.showinfo" );
        // The domain row stays hidden unless debug.showinfo in base/logging is exactly "true".
        if ( tShowDebugInfo.equals( "true" ) )
        {
            TextView tDomainFieldLabel = (TextView) findViewById( R.id.domainLabel );
            TextView tDomainField = (TextView) findViewById( R.id.domainContent );
            tDomainFieldLabel.setVisibility( View.VISIBLE );
            tDomainField.setVisibility( View.VISIBLE );

            tDomainField.setText( PropertyManager.getInstance( this ).getProperty( "internal_appdata", "user.federalstate.domain" ) );
        }

        iActionbar.getBasketView().setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View pView )
            {
                handleShoppingBasketFromNative();
            }
        } );
        // Basket badge: an absent or unparsable count shows 0.
        String tCount = PropertyManager.getInstance( this ).getProperty( "internal/appdata", "basketcount" );
        try
        {
            int tBasketCount = Integer.parseInt( tCount );
            iActionbar.setBasketCount( tBasketCount );
        }
        catch ( Exception e )
        {
            iActionbar.setBasketCount( 0 );
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        View tLayout = findViewById( R.id.frame );
        tLayout.setBackgroundColor( getResources().getColor( R.color.lotto_yellow ) );
    }

    /**
     * Click handler named in the layout; it closes the screen.
     */
    public void closeInfo( View pView )
    {
        finish();
    }

}
