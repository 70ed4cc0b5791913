/*
 * Android entry activity that builds the platform services, a connection factory and the game
 * manager, then starts the libGDX game in immersive full-screen mode. Picker results reaching
 * onActivityResult go to the services object created in onCreate, so that forwarding relies on
 * onCreate having run first.
 */
package com.a2.prj1990;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.connection.ConnectionFactoryImpl;
import com.a2.prj1990.server.session.ServerSession;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {

    private PlatformServices services;

    //region ::Private
    private void hideSystemUi() {
        // Sticky immersive mode hides the status and navigation bars; a swipe shows them for a
        // moment and they hide again on their own.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        services.handleActivityResult(requestCode, resultCode, data);
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        KryoRegistrar serializationRegistrar = new KryoRegistrar();

        // Created before the connection factory because the factory reads its settings from this
        // object.
        services = new PlatformServices(this);

        ConnectionFactoryImpl connectionFactory = new ConnectionFactoryImpl(this.services.getSettings(),
                serializationRegistrar, ServerSession::new);

        //Initialize game
        initialize(new GameManager(connectionFactory, services), config);

        hideSystemUi();
    }
}
