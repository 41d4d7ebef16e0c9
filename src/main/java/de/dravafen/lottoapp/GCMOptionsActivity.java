/*
 * Lets the user choose which push-notification products to subscribe to, grouped into category
 * tabs over a ViewFlipper, and uploads the choices when the screen pauses, but only after a
 * change. Each onStart rebuilds four maps from stored properties: subscription flag per product,
 * extra data per product, view id to product id, and a modified flag per product. initTabbar
 * removes disabled categories and then calls initTabContent, which fills every remaining page's
 * checkboxes and spinners. Their listeners keep the maps current. If the product list was never
 * loaded or push is unsupported, an error dialog replaces the tabs instead.
 */
package de.dravafen.lottoapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import de.dravafen.lottoapp.base.BaseActivity;
import de.dravafen.lottoapp.customviews.CustomSpinner;
import de.dravafen.lottoapp.customviews.RobotoBoldCheckBox;
import de.dravafen.lottoapp.customviews.RobotoBoldTextView;
import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.BaseUtils;
import de.dravafen.lottoapp.utils.GCMSetProductListTask;
import de.dravafen.lottoapp.utils.Log;
import de.dravafen.lottoapp.utils.PropertyManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public class GCMOptionsActivity extends BaseActivity
{
    private static String TAG = "GCMOptionsActivity";
    private Context iContext;
    private ViewFlipper iFlipper;

    LinearLayout iTabLayout;

    /**
     * Product id to "true" or "false". The whole map is sent as it stands on upload, so each
     * visible product gets an entry while initialising.
     */
    HashMap<Integer, String> iProductSubscriptions;
    /**
     * Product id to the extra value sent with its subscription. It is empty for checkboxes and
     * unsubscribed spinners. Otherwise it is the first token of the chosen spinner item, with six
     * zeros added for products 103 and 203.
     */
    HashMap<Integer, String> iProductAdditionalData;
    /**
     * View id of each checkbox or spinner to its product id. The listeners need it to tell which
     * product a callback belongs to.
     */
    HashMap<Integer, Integer> iViewProductMapping;
    /**
     * Product id to whether the user changed it since onStart. uploadProducts uploads only when at
     * least one value is true.
     */
    HashMap<Integer, Boolean> iViewModified;

    @Override
    public void onCreate( Bundle pSavedInstanceState )
    {
        super.onCreate( pSavedInstanceState );
        iContext = this;
        setContentView( R.layout.activity_gcm_options );

        // A logo tap returns to the main screen and passes the stored federal-state site URL as
        // the siteurl parameter.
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
        iActionbar.getBasketView().setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View pView )
            {
                handleShoppingBasketFromNative();
            }
        } );
        // A missing or non-numeric stored basket count ends in the catch branch, and the badge
        // shows 0.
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
        Log.d( TAG, "Initializing Products for Activity" );

        // Fresh maps on every start, so the state is always reloaded from the properties and never
        // carried over from an earlier visit.
        iProductSubscriptions = new HashMap<Integer, String>();
        iProductAdditionalData = new HashMap<Integer, String>();
        iViewProductMapping = new HashMap<Integer, Integer>();
        iViewModified = new HashMap<Integer, Boolean>();

        String tProductsInitialised = PropertyManager.getInstance( this ).getProperty( "internal/appdata", "pn.initialized" );
        String tGCMSupported = PropertyManager.getInstance( null ).getProperty( "internal/appdata", "gcm.supported" );

        // Both flags must be exactly "true". Any other value, including the not-exist marker,
        // leads to the error dialog.
        if ( tProductsInitialised.equals( "true" ) && tGCMSupported.equals( "true" ) )
        {
            Log.d( TAG, "Products have been downloaded before. load from shared preferences and initialize views" );
            initTabbar();
        }
        else
        {
            Log.d( TAG, "Products have not been downloaded before. show errordialog." );
            String tMessage = "";
            // When push is unsupported, that message wins over the missing-product-list message.
            if ( !tGCMSupported.equals( "true" ) )
            {
                tMessage = PropertyManager.getInstance( null ).getProperty( "strings/errors", "error.gcm.nosupport" );
            }
            else
            {
                tMessage = PropertyManager.getInstance( null ).getProperty( "strings/errors", "error.gcm.noproductlist" );
            }

            AlertDialog.Builder tBuilder = new AlertDialog.Builder( this );
            tBuilder.setTitle( "Fehler" );
            tBuilder.setMessage( tMessage );
            tBuilder.setNeutralButton( "OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick( DialogInterface dialog, int id )
                {
                    // Confirming the dialog also finishes the activity, since nothing can be
                    // configured.
                    dialog.cancel();
                    ( (GCMOptionsActivity) iContext ).finish();
                }
            } );
            tBuilder.show();

            // Hides the tab bar and pages behind the dialog. The maps stay empty on this path, so
            // onPause uploads nothing.
            findViewById( R.id.tabBar ).setVisibility( View.INVISIBLE );
            findViewById( R.id.flipper ).setVisibility( View.INVISIBLE );
        }

        View tLayout = findViewById( R.id.frame );
        tLayout.setBackgroundColor( getResources().getColor( R.color.lotto_yellow ) );
    }

    private void initTabbar()
    {
        iFlipper = (ViewFlipper) findViewById( R.id.flipper );
        iTabLayout = (LinearLayout) findViewById( R.id.tabBar );

        final PropertyManager tPropManager = PropertyManager.getInstance( null );

        // One listener is shared by all active tabs. A tab's tag is the flipper index of its page,
        // so comparing it with the displayed child decides whether to switch and which way to
        // slide.
        View.OnClickListener tClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                RobotoBoldTextView tTab = (RobotoBoldTextView) v;

                int tNextNo = (Integer) v.getTag();
                int tNo = iFlipper.getDisplayedChild();

                if ( tNextNo == tNo )
                {
                    return; // current category was clicked; do nothing
                }

                // The current tab is found by its tag, which equals the displayed child index. Its
                // highlight is cleared before the clicked tab is highlighted.
                tTab = (RobotoBoldTextView) iTabLayout.findViewWithTag( tNo );

                tTab.setBackgroundDrawable( null );
                tTab = (RobotoBoldTextView) v;
                tTab.setBackgroundResource( R.drawable.rounded_edges_top );

                // Set in and out animations depending on position
                if ( tNextNo < tNo )
                {
                    iFlipper.setInAnimation( iContext, R.anim.slide_in_from_left );
                    iFlipper.setOutAnimation( iContext, R.anim.slide_out_to_right );
                }
                else
                {
                    iFlipper.setInAnimation( iContext, R.anim.slide_in_from_right );
                    iFlipper.setOutAnimation( iContext, R.anim.slide_out_to_left );
                }
                iFlipper.setDisplayedChild( tNextNo );
            }
        };

        // init all Tabs
        Log.d( TAG, "Initializing Tabs" );

        // Tab position to category id: tab1 to tab4 show categories 1, 2, 4 and 3, so the view
        // tab3 is paired with cat4 and tab4 with cat3.
        int tIDs[] =
        { 1, 2, 4, 3 };

        int tActiveIndex = 0;
        for ( int i = 1; i <= 4; i++ )
        {
            String tID = "tab" + i;
            RobotoBoldTextView tTab = (RobotoBoldTextView) findViewById( BaseUtils.getViewId( tID, this ) );

            // A category is shown only when its pn.<category>.enabled property is exactly "true".
            boolean tEnabled = tPropManager.getProperty( "notification/pushnotification", "pn." + tIDs[i - 1] + ".enabled" ).equals( "true" );
            if ( tEnabled )
            {
                String tLabel = tPropManager.getProperty( "notification/pushnotification", "pn." + tIDs[i - 1] + ".label" );
                // Stored labels hold a literal backslash followed by n. It is turned into a real
                // line separator for multi-line tab text.
                if ( tLabel.contains( "\\n" ) )
                {
                    tLabel = tLabel.replace( "\\n", System.getProperty( "line.separator" ) );
                }
                tTab.setText( tLabel );
                tTab.setOnClickListener( tClickListener );
                tActiveIndex++; // increment active index first so direct use of tActiveIndex-1 for getTag works (see below)
                // Tags count only enabled tabs. For example, with category 2 disabled, tab1 gets
                // 0, tab3 gets 1 and tab4 gets 2, and the click listener uses these as flipper
                // indices.
                tTab.setTag( tActiveIndex - 1 );
                tID = "cat" + tIDs[i - 1];
                // The page view gets its category id as its tag. initTabContent reads this tag to
                // choose which controls to initialise.
                findViewById( BaseUtils.getViewId( tID, this ) ).setTag( tIDs[i - 1] );
                Log.d( TAG, "Tab " + tLabel + "( pn." + tIDs[i - 1] + ") is active" );
            }
            else
            {
                String tNotificationLabelKey = "pn." + tIDs[i - 1] + ".label";
                String tLabel = tPropManager.getProperty( "notification/pushnotification", tNotificationLabelKey );
                Log.d( TAG, "Tab " + tLabel + "( pn." + tIDs[i - 1] + ") is inactive" );
                // A disabled category loses both its tab and its page, so it is neither reachable
                // nor initialised.
                iTabLayout.removeView( tTab );
                iFlipper.removeView( findViewById( BaseUtils.getViewId( "cat" + tIDs[i - 1], this ) ) );
            }
        }

        // Initialize all spinner and checkboxes
        initTabContent();
    }

    /**
     * Generic function to initialize a Spinner in this activity Because if multiple spinners in this screen. Also restores the state.
     * 
     * This function also writes to following HashMaps: {@link #iProductSubscriptions} {@link #iProductAdditionalData} {@link #iViewProductMapping} {@link #iViewModified}
     * 
     * @param pCatId
     *            category id used in the property keys
     * @param pProductId
     *            product id used in the property keys and view ids
     * @param pArrayId
     *            String Array resource id, for spinner values
     */
    private void initSpinner( int pCatId, final int pProductId, int pArrayId )
    {
        final PropertyManager tPropManager = PropertyManager.getInstance( null );

        // Views are found by the names spinner<product> and spinnerlabel<product>, so the layout
        // ids must follow that pattern.
        final CustomSpinner tSpinner = (CustomSpinner) findViewById( BaseUtils.getViewId( "spinner" + pProductId, iContext ) );
        final RobotoBoldTextView tLabelText = (RobotoBoldTextView) findViewById( BaseUtils.getViewId( "spinnerlabel" + pProductId, iContext ) );

        String tLabel = tPropManager.getProperty( "notification/pushnotification", "pn." + pCatId + "." + pProductId + ".label" );
        // Without a label property the product is hidden and gets no map entries, so it is never
        // part of an upload.
        if ( tLabel.equals( PropertyManager.cKEY_NOT_EXIST ) )
        {
            tSpinner.setVisibility( View.GONE );
            tLabelText.setVisibility( View.GONE );
        }
        else
        {
            tLabelText.setText( tLabel );
            Log.d( TAG, "Initializing spinner (" + tLabel + ")" );
            tSpinner.setEntries( pArrayId );
            tSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
            {
                // Android also reports the initial selection through onItemSelected. Skipping the
                // first call keeps the restored selection from counting as a user change.
                boolean tFirstInvocation = true;

                @Override
                public void onItemSelected( AdapterView<?> pParentView, View pSelectedItemView, int pPosition, long pId )
                {
                    if ( tFirstInvocation )
                    {
                        tFirstInvocation = false;
                        return;
                    }

                    int tProductID = iViewProductMapping.get( pParentView.getId() );

                    // check if notifications for this product is enabled or disabled
                    if ( pPosition == 0 )
                    {
                        iProductSubscriptions.put( tProductID, "false" );
                        iProductAdditionalData.put( tProductID, "" );
                    }
                    else
                    {
                        iProductSubscriptions.put( tProductID, "true" );
                        // Only the text before the first space is kept. For example, an item
                        // starting with "12 " yields "12", which becomes "12000000" for products
                        // 103 and 203.
                        String tText = pParentView.getAdapter().getItem( pPosition ).toString();
                        StringTokenizer tTokenizer = new StringTokenizer( tText, " " );
                        String tApiAddData = tTokenizer.nextToken();
                        if ( tProductID == 103 || tProductID == 203 )
                        {
                            tApiAddData += "000000";
                        }
                        iProductAdditionalData.put( tProductID, tApiAddData );
                    }

                    // a spinner has more than two values, so each change counts as a modification
                    iViewModified.put( tProductID, true );
                }

                @Override
                public void onNothingSelected( AdapterView<?> pParentView )
                {

                }
            } );

            String tSubscribed = tPropManager.getProperty( "notification/pushnotification", "pn." + pCatId + "." + pProductId + ".subscribed" );
            String tAdditionalData = tPropManager.getProperty( "notification/pushnotification", "pn." + pCatId + "." + pProductId + ".additionaldata" );
            // For 103 and 203 the stored value is cut back to the prefix that spinner items start
            // with. "5000000" (7 chars) gives "5" and "12000000" (8 chars) gives "12". A shorter
            // value is padded first, so "5" becomes "5000000" and then "5".
            if ( pProductId == 103 || pProductId == 203 )
            {
                if ( tAdditionalData.length() < 7 )
                { // fill with 0's if shorter than 7 characters
                    tAdditionalData += "000000";
                }
                // keep only the leading digits (the value in millions)
                if ( tAdditionalData.length() == 8 )
                {
                    tAdditionalData = tAdditionalData.substring( 0, 2 );
                }
                else
                {
                    tAdditionalData = tAdditionalData.substring( 0, 1 );
                }
            }
            // Registered before any selection so the listener can resolve this spinner's product,
            // and the modified flag starts out false.
            iViewProductMapping.put( tSpinner.getId(), pProductId );
            iViewModified.put( pProductId, false );

            ArrayAdapter<CharSequence> tAdapter = tSpinner.getArrayAdapter();
            // Selects the first item whose text starts with the stored prefix. If no item matches,
            // nothing is selected and this product gets no subscription or extra-data entry until
            // the user picks one.
            if ( tSubscribed.equals( "true" ) )
            {
                for ( int i = 0; i < tAdapter.getCount(); ++i )
                {
                    String tText = tAdapter.getItem( i ).toString();
                    if ( tText.startsWith( tAdditionalData ) )
                    {
                        tSpinner.setSelection( i );
                        iProductSubscriptions.put( pProductId, "true" );
                        if ( pProductId == 103 || pProductId == 203 )
                        {
                            // The prefix is expanded again so the stored upload value has the same
                            // form the listener produces.
                            iProductAdditionalData.put( pProductId, tAdditionalData + "000000" );
                        }
                        else
                        {
                            iProductAdditionalData.put( pProductId, tAdditionalData );
                        }
                        break;
                    }
                }
            }
            else
            {
                iProductSubscriptions.put( pProductId, "false" );
                iProductAdditionalData.put( pProductId, "" );
            }
        }
    }

    private void initCheckBox( int pCatId, final int pProductId )
    {
        final PropertyManager tPropManager = PropertyManager.getInstance( null );
        String tID = "checkbox" + pProductId;
        // Checkbox views are found by the name checkbox<product>.
        final RobotoBoldCheckBox tCheckBox = (RobotoBoldCheckBox) findViewById( BaseUtils.getViewId( tID, this ) );

        String tLabelText = tPropManager.getProperty( "notification/pushnotification", "pn." + pCatId + "." + pProductId + ".label" );
        // A missing label hides the box and leaves this product out of all maps.
        if ( tLabelText.equals( PropertyManager.cKEY_NOT_EXIST ) )
        {
            tCheckBox.setVisibility( View.GONE );
        }
        else
        {
            String tMessage = tPropManager.getProperty( "notification/pushnotification", "pn." + pCatId + "." + pProductId + ".subscribed" );
            Log.d( TAG, "Initializing checkbox (" + tLabelText + ") state is " + tMessage );

            tCheckBox.setText( tLabelText );
            // check state of checkbox looking at properties
            if ( tMessage.equals( "true" ) && !tCheckBox.isChecked() )
            {
                // Toggles only when the box and the property disagree. A value other than "true"
                // or "false" leaves the box in its layout state.
                tCheckBox.toggle();
            }
            else if ( tMessage.equals( "false" ) && tCheckBox.isChecked() )
            {
                tCheckBox.toggle();
            }
            // The listener is attached after the state is restored, so the toggles above do not
            // mark the product as modified.
            tCheckBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged( CompoundButton pButton, boolean pChecked )
                {
                    int tProductID = iViewProductMapping.get( pButton.getId() );
                    if ( pButton.isChecked() )
                    {
                        iProductSubscriptions.put( tProductID, "true" );
                    }
                    else
                    {
                        iProductSubscriptions.put( tProductID, "false" );
                    }
                    // Flips the flag instead of setting it. Checking and then unchecking returns
                    // it to false, so a round trip causes no upload.
                    iViewModified.put( tProductID, !iViewModified.get( tProductID ) );
                }
            } );

            // initialize the hashmaps
            iProductAdditionalData.put( pProductId, "" );
            // The raw property value is stored, so it is uploaded unchanged unless the user
            // toggles the box.
            iProductSubscriptions.put( pProductId, tMessage );
            iViewProductMapping.put( tCheckBox.getId(), pProductId );
            iViewModified.put( pProductId, false );
        }
    }

    /**
     * used to init products before initial start. especially to set id and state
     */
    private void initTabContent()
    {
        Log.d( TAG, "Initializing TabContent" );
        // loop over flipper and read/set values for all controls
        for ( int i = 0, len = iFlipper.getChildCount(); i < len; ++i )
        {
            // Relies on the category-id tag that initTabbar set on every remaining page.
            ViewGroup tChild = (ViewGroup) iFlipper.getChildAt( i );
            int tCategoryID = (Integer) tChild.getTag();
            // Products 103 and 203 use the jackpot arrays and the x04 products use
            // participate_hours. Categories 3 and 4 have no x03 spinner.
            switch ( tCategoryID )
            {
            case 1:
                initCheckBox( 1, 101 );
                initCheckBox( 1, 102 );
                initSpinner( 1, 103, R.array.jackpot_euros_lotto );
                initSpinner( 1, 104, R.array.participate_hours );
                break;
            case 2:
                initCheckBox( 2, 201 );
                initCheckBox( 2, 202 );
                initSpinner( 2, 203, R.array.jackpot_euros_ej );
                initSpinner( 2, 204, R.array.participate_hours );
                break;
            case 3:
                initCheckBox( 3, 301 );
                initCheckBox( 3, 302 );
                initSpinner( 3, 304, R.array.participate_hours );
                break;
            case 4:
                initCheckBox( 4, 401 );
                initCheckBox( 4, 402 );
                initSpinner( 4, 404, R.array.participate_hours );
                break;
            default:
                break;
            }
        }
        // Highlights the tab of the page shown first, found through the tag that equals its
        // flipper index.
        int tIndex = iFlipper.getDisplayedChild();
        RobotoBoldTextView tTab = (RobotoBoldTextView) iTabLayout.findViewWithTag( tIndex );
        tTab.setBackgroundResource( R.drawable.rounded_edges_top );
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Log.d( TAG, "onPause called. try to upload current notificationsettings if they have changed." );
        // Uploading on pause covers leaving by Back, Home or the close button alike.
        uploadProducts();
    }

    /**
     * Click handler named in the layout. Finishing runs onPause and with it the upload.
     */
    public void closeOptionsActivity( View pView )
    {
        finish();
    }

    private void uploadProducts()
    {
        // Check if any value has been modified
        boolean tProductsModified = false;
        // Stops at the first product that is marked modified.
        Iterator<Map.Entry<Integer, Boolean>> tIterator = iViewModified.entrySet().iterator();
        while ( tIterator.hasNext() )
        {
            Map.Entry<Integer, Boolean> tEntry = tIterator.next();
            if ( tEntry.getValue() )
            {
                tProductsModified = true;
                break;
            }
        }

        if ( tProductsModified )
        {
            // The upload URL depends on the federal state: it uses the key GBN.<state
            // id>.pn.setproductsurl in base/connectionpool.
            String tUrl = PropertyManager.getInstance( null ).getProperty( "base/connectionpool",
                    "GBN." + PropertyManager.getInstance( null ).getProperty( "internal/appdata", "user.federalstate.id" ) + ".pn.setproductsurl" );
            // Both full maps are sent, unchanged products included.
            new GCMSetProductListTask( this, tUrl, iProductSubscriptions, iProductAdditionalData ).execute();
            Log.d( TAG, "notificationsettings uploaded to: " + tUrl );
        }
        else
        {
            Log.d( TAG, "notificationsettings not changed no need to upload to server." );
        }
    }

}
