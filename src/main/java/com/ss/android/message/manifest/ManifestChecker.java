/*
 * Checks the app's own manifest against lists the caller expects: requested permissions,
 * application meta-data keys, and services, receivers, activities and providers, each described by
 * a ComponentConfig. Each public check reads its part of the package through a lazy getter that
 * queries PackageManager once and keeps the result in a static field, so later checks reuse it.
 * Component checks match entries by class name, then compare process, permission or authority, and
 * for services, receivers and activities resolve each listed intent-filter action through a
 * PackageManager query. Every mismatch is logged through PushSupporter's logger before the check
 * returns false.
 */
package com.ss.android.message.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.push.PushSupporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stateless apart from the static caches; all methods are static and return true only when every
 * expected entry is found and matches.
 */
public class ManifestChecker {
    /**
     * Package snapshots shared by all checks, filled on first use under the class lock; nothing in
     * this class clears them, so manifest data read once is reused for the life of the process.
     */
    private static List<ActivityInfo> activities;
    private static List<ActivityInfo> receivers;
    private static List<ServiceInfo> services;
    private static List<ProviderInfo> providers;
    /**
     * Application meta-data bundle; it stays null if the application declares none, in which case
     * each call queries again.
     */
    private static Bundle metaData;
    /**
     * Fixed-size list view over PackageInfo.requestedPermissions; stays null when the app requests
     * no permissions, so that case is re-queried on every call.
     */
    private static List<String> requestPermissions;

    /**
     * Only the first successful call uses the given context; later calls return the cached list,
     * and any context works since only its package name and PackageManager are used.
     */
    private static List<String> getRequestPermissions(Context context) throws PackageManager.NameNotFoundException {
        if (requestPermissions == null) {
            synchronized (ManifestChecker.class) {
                if (requestPermissions == null) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_PERMISSIONS);
                    String[] permissions = packageInfo.requestedPermissions;
                    if (permissions != null) {
                        requestPermissions = Arrays.asList(permissions);
                    }
                }
            }
        }
        return requestPermissions;
    }

    public static boolean checkPermissions(Context context, String tag, String logTag, List<String> permissions) throws PackageManager.NameNotFoundException {
        List<String> requestPermissions = getRequestPermissions(context);
        // With no requested permissions at all, the whole expected list is logged as missing and
        // the check fails, even when that list is empty.
        if (requestPermissions == null || requestPermissions.isEmpty()) {
            PushSupporter.logger().error(tag, logTag + " " + "AndroidManifest.xml 里面缺少配置 : " + permissions);
            return false;
        } else {
            // Collects every absent permission so one log line names all of them; for example,
            // requested [A, B] and expected [A, C] gives [C] and returns false. A duplicate in the
            // expected list is reported twice.
            List<String> notFoundPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (!requestPermissions.contains(permission)) {
                    notFoundPermissions.add(permission);
                }
            }
            if (!notFoundPermissions.isEmpty()) {
                PushSupporter.logger().error(tag, logTag + "AndroidManifest.xml 里面缺少配置 : " + notFoundPermissions);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Checks only that each key is present in the application meta-data, not what value it holds.
     */
    public static boolean checkMetaData(Context context, String tag, String logTag, List<String> keys) throws PackageManager.NameNotFoundException {
        Bundle metaData = getMetaData(context);
        // An empty or absent bundle fails at once only when keys are expected; with no keys, the
        // loop below adds nothing and the method returns true.
        if ((null == metaData || metaData.isEmpty()) && !keys.isEmpty()) {
            PushSupporter.logger().error(tag, logTag + " metadata为空，请检查配置 " + "com.amazon.device.messaging");
            return false;
        } else {
            List<String> notFoundKeys = new ArrayList<>();
            for (String key : keys) {
                // The null test keeps the loop usable when the bundle is null, which can reach
                // here only with an empty key list.
                if (null == metaData || !metaData.containsKey(key)) {
                    notFoundKeys.add(key);
                }
            }
            if (!notFoundKeys.isEmpty()) {
                PushSupporter.logger().error(tag, logTag + " metadata缺少配置：" + notFoundKeys);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Reads meta-data from the ApplicationInfo inside PackageInfo; it requires the GET_META_DATA
     * flag, without which the bundle would not be filled.
     */
    private static Bundle getMetaData(Context context) throws PackageManager.NameNotFoundException {
        if (metaData == null) {
            synchronized (ManifestChecker.class) {
                if (metaData == null) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
                    metaData = packageInfo.applicationInfo.metaData;
                }
            }
        }
        return metaData;
    }

    /**
     * A null or empty expectation list passes without touching PackageManager, so the package is
     * never queried when there is nothing to check.
     */
    public static boolean checkServices(Context context, String tag, String logTag, List<ComponentConfig> services) throws PackageManager.NameNotFoundException {
        if (null == services || services.isEmpty()) {
            return true;
        }

        List<ServiceInfo> serviceInfos = getServices(context);
        // If the app declares no services at all, the whole expected list is reported missing in
        // one log line.
        if (null == serviceInfos || serviceInfos.size() == 0) {
            PushSupporter.logger().error(tag, logTag + " 缺少 service 配置：" + services);
            return false;
        }

        List<ComponentConfig> lackServices = new ArrayList<>();
        boolean pass = true;
        for (ComponentConfig service : services) {
            boolean exist = false;
            boolean processCorrect = true;
            boolean permissionCorrect = true;
            ServiceInfo matchedInfo = null;
            // Linear search by exact class name; the first match wins and supplies the process and
            // permission values compared below.
            for (ServiceInfo serviceInfo : serviceInfos) {
                if (TextUtils.equals(serviceInfo.name, service.name)) {
                    exist = true;
                    matchedInfo = serviceInfo;
                    // Process names must match exactly; a config with a null processName matches
                    // only a service whose processName is also null.
                    processCorrect = TextUtils.equals(service.processName, serviceInfo.processName);

                    // The permission is checked only when the config names one, so an empty config
                    // permission accepts whatever the manifest declares.
                    if (!TextUtils.isEmpty(service.permission)) {
                        permissionCorrect = TextUtils.equals(serviceInfo.permission, service.permission);
                    }
                    break;
                }
            }
            // A service that is not declared keeps processCorrect and permissionCorrect true, so
            // it does not lower pass inside the loop; the missing list below makes the result
            // false instead.
            if (!exist) {
                lackServices.add(service);
            }
            if (!processCorrect) {
                PushSupporter.logger().error(tag, logTag + " service 配置有误: " + service.name + " 应该处于进程"
                        + service.processName + ", 但是目前配置的进程为:"
                        + matchedInfo.processName);
            }
            if (!permissionCorrect) {
                PushSupporter.logger().error(tag, logTag + " service 配置有误: " + service.name + " 的权限应该为 "
                        + service.permission + ", 但是目前配置的权限为:"
                        + matchedInfo.permission);
            }
            // Each failing aspect is logged separately, and one service can fail both process and
            // action checks in the same pass.
            boolean combinePass = processCorrect && permissionCorrect;
            boolean actionPass = true;
            // actions are only checked for services declared in the manifest
            if (exist && service.intentFilters != null) {
                for (ComponentConfig.IntentFilterConfig filterConfig : service.intentFilters) {
                    if (filterConfig.actions != null) {
                        for (String action : filterConfig.actions) {
                            // Each action is resolved with the filter's categories and data, so a
                            // declared action with a missing category or non-matching data also
                            // counts as absent.
                            if (hasServiceForAction(context, service.name, filterConfig, action) == false) {
                                PushSupporter.logger().error(tag, logTag + service.name + " 配置有误，缺少 action : " + action);
                                actionPass = false;
                            }
                        }
                    }
                }
            }
            // Accumulates without stopping early, so every expected service is checked and logged
            // before the result is returned.
            pass = combinePass && actionPass && pass;
        }
        // Missing services are reported together once the loop ends; for example, expecting [S1,
        // S2] with only S1 declared and correct leaves pass true in the loop, then this block sets
        // it false.
        if (!lackServices.isEmpty()) {
            PushSupporter.logger().error(tag, logTag + " service 配置有误: 缺少配置 " + lackServices);
            pass = false;
        }
        return pass;
    }

    /**
     * GET_DISABLED_COMPONENTS includes services switched off in the manifest, so a disabled
     * service still counts as declared.
     */
    private static List<ServiceInfo> getServices(Context context) throws PackageManager.NameNotFoundException {
        if (services == null) {
            synchronized (ManifestChecker.class) {
                if (services == null) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_SERVICES);
                    ServiceInfo[] serviceInfos = packageInfo.services;
                    if (serviceInfos != null) {
                        services = Arrays.asList(serviceInfos);
                    }
                }
            }
        }
        return services;
    }

    /**
     * Same flow as checkServices, applied to broadcast receivers, whose manifest entries
     * PackageManager returns as ActivityInfo.
     */
    public static boolean checkReceivers(Context context, String tag, String logTag, List<ComponentConfig> receivers) throws PackageManager.NameNotFoundException {
        if (null == receivers || receivers.isEmpty()) {
            return true;
        }

        // Receivers come from the package snapshot rather than from the activities cache, although
        // both hold ActivityInfo objects.
        List<ActivityInfo> activityInfos = getReceivers(context);
        if (null == activityInfos || activityInfos.size() == 0) {
            PushSupporter.logger().error(tag, logTag + " 缺少 receiver 配置：" + receivers);
            return false;
        }

        List<ComponentConfig> lackReceivers = new ArrayList<>();
        boolean pass = true;
        for (ComponentConfig receiver : receivers) {
            boolean exist = false;
            boolean processCorrect = true;
            boolean permissionCorrect = true;
            ActivityInfo matchedInfo = null;
            for (ActivityInfo activityInfo : activityInfos) {
                if (TextUtils.equals(activityInfo.name, receiver.name)) {
                    exist = true;
                    matchedInfo = activityInfo;
                    // As for services, an exact process-name match is required, and the permission
                    // check runs only when the config sets one.
                    processCorrect = TextUtils.equals(receiver.processName, activityInfo.processName);

                    if (!TextUtils.isEmpty(receiver.permission)) {
                        permissionCorrect = TextUtils.equals(activityInfo.permission, receiver.permission);
                    }
                    break;
                }
            }

            if (!exist) {
                lackReceivers.add(receiver);
            }
            if (!processCorrect) {
                PushSupporter.logger().error(tag, logTag + " receiver 配置有误: " + receiver.name + " 应该处于进程"
                        + receiver.processName + ", 但是目前配置的进程为:"
                        + matchedInfo.processName);
            }
            if (!permissionCorrect) {
                PushSupporter.logger().error(tag, logTag + " receiver 配置有误: " + receiver.name + " 的权限应该为 "
                        + receiver.permission + ", 但是目前配置的权限为:"
                        + matchedInfo.permission);
            }
            boolean combinePass = processCorrect && permissionCorrect;
            boolean actionPass = true;
            // actions are only checked for receivers declared in the manifest
            if (exist && receiver.intentFilters != null) {
                for (ComponentConfig.IntentFilterConfig filterConfig : receiver.intentFilters) {
                    if (filterConfig.actions != null) {
                        for (String action : filterConfig.actions) {
                            if (hasReceiverForAction(context, receiver.name, filterConfig, action) == false) {
                                PushSupporter.logger().error(tag, logTag + " " + receiver.name + " 配置有误，缺少 action : " + action);
                                actionPass = false;
                            }
                        }
                    }
                }
            }

            // Missing receivers do not change pass here; the block after the loop handles them.
            pass = combinePass && actionPass && pass;
        }

        if (!lackReceivers.isEmpty()) {
            PushSupporter.logger().error(tag, logTag + " receiver 配置有误: 缺少配置 " + lackReceivers);
            pass = false;
        }
        return pass;
    }

    /**
     * Lazily caches PackageInfo.receivers, with disabled receivers included; a null array leaves
     * the cache null, and the next call queries again.
     */
    private static List<ActivityInfo> getReceivers(Context context) throws PackageManager.NameNotFoundException {
        if (receivers == null) {
            synchronized (ManifestChecker.class) {
                if (receivers == null) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_RECEIVERS);
                    ActivityInfo[] receiverInfos = packageInfo.receivers;
                    if (receiverInfos != null) {
                        receivers = Arrays.asList(receiverInfos);
                    }
                }
            }
        }
        return receivers;
    }

    /**
     * Builds an intent limited to this package with the filter's categories, the action and
     * optional data, asks PackageManager which receivers would handle it, and succeeds only if one
     * of them has the expected class name.
     */
    private static boolean hasReceiverForAction(Context context, String receiverName, ComponentConfig.IntentFilterConfig filterConfig, String action) {
        Intent service = new Intent();
        // setPackage restricts resolution to this app's own components, so a matching receiver in
        // another app cannot satisfy the check.
        service.setPackage(context.getPackageName());
        if (filterConfig.categories != null) {
            for (String category : filterConfig.categories) {
                service.addCategory(category);
            }
        }
        service.setAction(action);
        if (filterConfig.data != null) {
            service.setData(filterConfig.data);
        }
        // MATCH_DISABLED_COMPONENTS lets disabled receivers be resolved, matching the getters,
        // which also include disabled components.
        List<ResolveInfo> resolves = context.getPackageManager().queryBroadcastReceivers(service, PackageManager.MATCH_DISABLED_COMPONENTS | PackageManager.GET_RESOLVED_FILTER);
        if (resolves != null && resolves.size() > 0) {
            for (ResolveInfo resolveInfo : resolves) {
                if (resolveInfo.activityInfo != null) {
                    if (TextUtils.equals(resolveInfo.activityInfo.name, receiverName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same resolution as hasReceiverForAction but through queryIntentServices; public, so callers
     * can use it directly.
     */
    public static boolean hasServiceForAction(Context context, String serviceName, ComponentConfig.IntentFilterConfig filterConfig, String action) {
        Intent service = new Intent();
        service.setPackage(context.getPackageName());
        if (filterConfig.categories != null) {
            for (String category : filterConfig.categories) {
                service.addCategory(category);
            }
        }
        service.setAction(action);
        if (filterConfig.data != null) {
            service.setData(filterConfig.data);
        }
        List<ResolveInfo> resolves = context.getPackageManager().queryIntentServices(service, PackageManager.MATCH_DISABLED_COMPONENTS | PackageManager.GET_RESOLVED_FILTER);
        if (resolves != null && resolves.size() > 0) {
            for (ResolveInfo resolveInfo : resolves) {
                if (resolveInfo.serviceInfo != null) {
                    // An empty serviceName accepts any service in this package that handles the
                    // intent, not one particular class.
                    if (TextUtils.isEmpty(serviceName) || TextUtils.equals(resolveInfo.serviceInfo.name, serviceName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Resolves the intent through queryIntentActivities; the second parameter is compared with the
     * resolved activity's class name.
     */
    private static boolean hasActivityForAction(Context context, String actionName, ComponentConfig.IntentFilterConfig filterConfig, String action) {
        Intent service = new Intent();
        service.setPackage(context.getPackageName());
        if (filterConfig.categories != null) {
            for (String category : filterConfig.categories) {
                service.addCategory(category);
            }
        }
        service.setAction(action);
        if (filterConfig.data != null) {
            service.setData(filterConfig.data);
        }
        List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(service, PackageManager.MATCH_DISABLED_COMPONENTS | PackageManager.GET_RESOLVED_FILTER);
        if (resolves != null && resolves.size() > 0) {
            for (ResolveInfo resolveInfo : resolves) {
                if (resolveInfo.activityInfo != null) {
                    // Returns at the first matching activity; resolutions without activityInfo are
                    // skipped.
                    if (TextUtils.equals(resolveInfo.activityInfo.name, actionName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Same flow as checkReceivers, applied to activities from the cached activity list and
     * resolved through hasActivityForAction.
     */
    public static boolean checkActivities(Context context, String tag, String logTag, List<ComponentConfig> activities) throws PackageManager.NameNotFoundException {
        if (null == activities || activities.isEmpty()) {
            return true;
        }

        List<ActivityInfo> activityInfos = getActivities(context);
        if (null == activityInfos || activityInfos.size() == 0) {
            PushSupporter.logger().error(tag, logTag + " 缺少 receiver 配置：" + activities);
            return false;
        }

        // Collects the activities that are not declared; they are reported and force false after
        // the loop.
        List<ComponentConfig> lackReceivers = new ArrayList<>();
        boolean pass = true;
        for (ComponentConfig activity : activities) {
            boolean exist = false;
            boolean processCorrect = true;
            boolean permissionCorrect = true;
            ActivityInfo matchedInfo = null;
            for (ActivityInfo activityInfo : activityInfos) {
                if (TextUtils.equals(activityInfo.name, activity.name)) {
                    exist = true;
                    matchedInfo = activityInfo;
                    processCorrect = TextUtils.equals(activity.processName, activityInfo.processName);

                    if (!TextUtils.isEmpty(activity.permission)) {
                        permissionCorrect = TextUtils.equals(activityInfo.permission, activity.permission);
                    }
                    break;
                }
            }

            if (!exist) {
                lackReceivers.add(activity);
            }
            if (!processCorrect) {
                PushSupporter.logger().error(tag, logTag + " activity 配置有误: " + activity.name + " 应该处于进程"
                        + activity.processName + ", 但是目前配置的进程为:"
                        + matchedInfo.processName);
            }
            if (!permissionCorrect) {
                PushSupporter.logger().error(tag, logTag + " activity 配置有误: " + activity.name + " 的权限应该为 "
                        + activity.permission + ", 但是目前配置的权限为:"
                        + matchedInfo.permission);
            }
            boolean combinePass = processCorrect && permissionCorrect;
            boolean actionPass = true;
            // actions are only checked for activities declared in the manifest
            if (exist && activity.intentFilters != null) {
                for (ComponentConfig.IntentFilterConfig filterConfig : activity.intentFilters) {
                    if (filterConfig.actions != null) {
                        for (String action : filterConfig.actions) {
                            if (hasActivityForAction(context, activity.name, filterConfig, action) == false) {
                                PushSupporter.logger().error(tag, logTag + " " + activity.name + " 配置有误，缺少 action : " + action);
                                actionPass = false;
                            }
                        }
                    }
                }
            }
            // A declared activity with a wrong process, permission or any unresolved action makes
            // the whole check fail, but checking continues for the rest.
            pass = combinePass && actionPass && pass;
        }

        if (!lackReceivers.isEmpty()) {
            PushSupporter.logger().error(tag, logTag + " activity 配置有误: 缺少配置 " + lackReceivers);
            pass = false;
        }
        return pass;
    }

    /**
     * Lazily caches PackageInfo.activities, with disabled activities included; a null array leaves
     * the cache null, and the next call queries again.
     */
    private static List<ActivityInfo> getActivities(Context context) throws PackageManager.NameNotFoundException {
        if (activities == null) {
            synchronized (ManifestChecker.class) {
                if (activities == null) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_ACTIVITIES);
                    ActivityInfo[] activityInfos = packageInfo.activities;
                    if (activityInfos != null) {
                        activities = Arrays.asList(activityInfos);
                    }
                }
            }
        }
        return activities;
    }

    /**
     * Checks providers by class name, process and authority; no intent-filter actions are resolved
     * for providers.
     */
    public static boolean checkProviders(Context context, String tag, String logTag, List<ComponentConfig> providers) throws PackageManager.NameNotFoundException {
        if (null == providers || providers.isEmpty()) {
            return true;
        }
        List<ProviderInfo> providerInfos = getProviders(context);
        if (null == providerInfos || providerInfos.size() == 0) {
            PushSupporter.logger().error(tag, logTag + " 缺少 receiver 配置：" + providers);
            return false;
        }

        List<ComponentConfig> lackProviders = new ArrayList<>();
        boolean pass = true;
        for (ComponentConfig provider : providers) {
            boolean exist = false;
            boolean processCorrect = true;
            boolean permissionCorrect = true;
            ProviderInfo matchedInfo = null;
            for (ProviderInfo providerInfo : providerInfos) {
                if (TextUtils.equals(providerInfo.name, provider.name)) {
                    exist = true;
                    matchedInfo = providerInfo;
                    processCorrect = TextUtils.equals(provider.processName, providerInfo.processName);
                    // The authority is compared only when the config sets one, and as a whole
                    // string; a provider declaring several authorities holds them in one
                    // semicolon-separated value, which must equal the configured text exactly.
                    if (!TextUtils.isEmpty(provider.authority)) {
                        permissionCorrect = TextUtils.equals(providerInfo.authority, provider.authority);
                    }
                    break;
                }
            }
            if (!exist) {
                lackProviders.add(provider);
            }
            if (!processCorrect) {
                PushSupporter.logger().error(tag, logTag + " ContentProvider 配置有误: " + provider.name + " 应该处于进程"
                        + provider.processName + ", 但是目前配置的进程为:"
                        + matchedInfo.processName);
            }
            if (!permissionCorrect) {
                PushSupporter.logger().error(tag, logTag + " ContentProvider 配置有误: " + provider.name + " 的权限应该为 "
                        + provider.authority + ", 但是目前配置的权限为:"
                        + matchedInfo.authority);
            }
            // Unlike the other checks, absence lowers pass here directly; the missing list below
            // still logs the names and sets false again.
            pass = exist && processCorrect && permissionCorrect && pass;
        }

        if (!lackProviders.isEmpty()) {
            PushSupporter.logger().error(tag, logTag + " ContentProvider 配置有误: 缺少配置 " + lackProviders);
            pass = false;
        }
        return pass;
    }

    /**
     * Lazily caches PackageInfo.providers, with disabled providers included; a null array leaves
     * the cache null, and the next call queries again.
     */
    private static List<ProviderInfo> getProviders(Context context) throws PackageManager.NameNotFoundException {
        if (providers == null) {
            synchronized (ManifestChecker.class) {
                if (providers == null) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_PROVIDERS);
                    ProviderInfo[] providerInfos = packageInfo.providers;
                    if (providerInfos != null) {
                        providers = Arrays.asList(providerInfos);
                    }
                }
            }
        }
        return providers;
    }

}
