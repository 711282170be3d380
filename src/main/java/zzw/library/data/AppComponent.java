/*
 * The Dagger graph built from AppModule. Within its singleton scope it hands out one shared
 * BpService and one User.
 */
package zzw.library.data;

import javax.inject.Singleton;

import dagger.Component;
import zzw.library.http.AppModule;
import zzw.library.http.api.BpService;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    BpService getBpService();

    User getUser();
}
