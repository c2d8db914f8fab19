/*
 * Binder that carries the BaseService passed to its constructor in a public field.
 */
package app.service;

import android.os.Binder;

import com.evviza.framework.common.service.BaseService;

/**
 * app.service [服务]
 *
 * @描述: 服务绑定类
 */

public class ServiceBinder extends Binder {

    public BaseService service;

    public ServiceBinder(BaseService service) {
        this.service = service;
    }
}
