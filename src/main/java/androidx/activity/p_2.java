/*
 * Collects static helpers that stand alone: attribute-id arrays, Kotlin collection factories,
 * fragment handling in one container, descriptor-level type substitution for Kotlin reflection,
 * bundle access, lenient string formatting, temp-file paths, 16-byte block doubling, entry-point
 * lookup, account icons, an MD5 digest and cached Room dispatchers. A few helpers call each other.
 * substitute delegates to substituteTypeParameters, and both report null arguments through
 * throwArgumentError. replaceWithOrigin feeds getAbbreviation into wrapWithSubstitution, and
 * replaceFragment clears tagged fragments through removeFragmentsByTag. getTempShareFile and
 * getRandomTempFile resolve their folders through getTempShareDir and getTempDir, and computeMd5
 * routes failures through rethrow. No method writes a field of this class; the two dispatcher
 * getters cache their results in the database's own map.
 */
package androidx.activity;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavOptions;
import androidx.navigation.NavOptionsBuilderKt;
import androidx.room.RoomDatabase;

import com.cylavel.ofxclmobile.catholicfcu.R;
import com.cylavel.mfm.HiltMfmApp;
import com.cylavel.mfm.accounts.json.Account;
import com.cylavel.mfm.accounts.json.AccountType;
import com.cylavel.mfm.accounts.json.LoanDetails;
import com.cylavel.mfm.accounts.json.LoanType;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.EarlyEntryPoint;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.TestSingletonComponentManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.builders.ListBuilder;
import kotlin.collections.builders.SetBuilder;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeParameterDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypeWithEnhancement;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.SimpleTypeWithEnhancement;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt;
import kotlin.text.Charsets;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;


import org.apache.commons.io.FileUtils;


import app.text.FormatUtilsKt;

public class p_2 {
    /**
     * Each array pairs platform android.R.attr ids with the app's own R.attr ids of the same
     * names, so either namespace can supply a value. When such an array is passed to a
     * styled-attribute query, the values come back indexed by position in the array. Reordering
     * the entries therefore changes which index holds which attribute.
     */
    public static final int[] selectableItemBackgroundAttrs = {android.R.attr.selectableItemBackground, R.attr.selectableItemBackground};
    public static final int[] summaryPreferenceAttrs = {android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, com.cylavel.ofxclmobile.catholicfcu.R.attr.disableDependentsState,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.summaryOff, com.cylavel.ofxclmobile.catholicfcu.R.attr.summaryOn};
    public static final int[] dialogPreferenceAttrs = {android.R.attr.dialogTitle, android.R.attr.dialogMessage, android.R.attr.dialogIcon,
            android.R.attr.positiveButtonText, android.R.attr.negativeButtonText, android.R.attr.dialogLayout,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.dialogIcon,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.dialogLayout,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.dialogMessage,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.dialogTitle,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.negativeButtonText,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.positiveButtonText};
    public static final int[] useSimpleSummaryProviderAttrs = {com.cylavel.ofxclmobile.catholicfcu.R.attr.useSimpleSummaryProvider};
    public static final int[] listPreferenceAttrs = {android.R.attr.entries, android.R.attr.entryValues,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.entries, com.cylavel.ofxclmobile.catholicfcu.R.attr.entryValues,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.useSimpleSummaryProvider};
    public static final int[] entryPreferenceAttrs = {android.R.attr.entries, android.R.attr.entryValues,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.entries, com.cylavel.ofxclmobile.catholicfcu.R.attr.entryValues};
    /**
     * Platform ids come first and app ids after, each group in its own order. An attribute present
     * in both groups, such as title, therefore fills two positions.
     */
    public static final int[] preferenceAttrs = {android.R.attr.icon, android.R.attr.persistent, android.R.attr.enabled,
            android.R.attr.layout, android.R.attr.title, android.R.attr.selectable, android.R.attr.key,
            android.R.attr.summary, android.R.attr.order, android.R.attr.widgetLayout, android.R.attr.dependency,
            android.R.attr.defaultValue, android.R.attr.shouldDisableView, android.R.attr.fragment,
            android.R.attr.singleLineTitle, android.R.attr.iconSpaceReserved,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.allowDividerAbove,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.allowDividerBelow,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.defaultValue,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.dependency,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.enableCopying, com.cylavel.ofxclmobile.catholicfcu.R.attr.enabled,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.fragment, R.attr.icon,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.iconSpaceReserved,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.isPreferenceVisible,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.key, R.attr.layout,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.order, com.cylavel.ofxclmobile.catholicfcu.R.attr.persistent,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.selectable,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.shouldDisableView,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.singleLineTitle,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.summary, R.attr.title,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.widgetLayout};
    public static final int[] preferenceFragmentListAttrs = {android.R.attr.layout, android.R.attr.divider, android.R.attr.dividerHeight,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.allowDividerAfterLastItem};
    public static final int[] preferenceGroupAttrs = {android.R.attr.orderingFromXml,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.initialExpandedChildrenCount,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.orderingFromXml};
    public static final int[] sizeAttrs = {android.R.attr.maxWidth, android.R.attr.maxHeight,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.maxHeight, com.cylavel.ofxclmobile.catholicfcu.R.attr.maxWidth};
    public static final int[] seekBarPreferenceAttrs = {android.R.attr.layout, android.R.attr.max,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.adjustable, com.cylavel.ofxclmobile.catholicfcu.R.attr.min,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.seekBarIncrement,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.showSeekBarValue,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.updatesContinuously};
    /**
     * The entries are identical to switchPreferenceAttrs below, but the two are separate arrays,
     * so editing one leaves the other as it is.
     */
    public static final int[] switchPreferenceCompatAttrs = {android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.disableDependentsState,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.summaryOff, com.cylavel.ofxclmobile.catholicfcu.R.attr.summaryOn,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.switchTextOff,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.switchTextOn};
    public static final int[] switchPreferenceAttrs = {android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.disableDependentsState,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.summaryOff, com.cylavel.ofxclmobile.catholicfcu.R.attr.summaryOn,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.switchTextOff,
            com.cylavel.ofxclmobile.catholicfcu.R.attr.switchTextOn};
    /**
     * Shared instance; every method here is static, so the instance carries no state of its own.
     */
    public static final p_2 instance = new p_2();
    public static final int[] swipeRefreshAttrs = {com.cylavel.ofxclmobile.catholicfcu.R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor};

    /**
     * Copies the varargs into a new growable ArrayList, and with no arguments returns an empty
     * one. The ArrayList constructor copies the elements, so later writes to objArr do not reach
     * the list.
     */
    public static final ArrayList arrayListOf(Object... objArr) {
        Intrinsics.checkNotNullParameter(objArr, "elements");
        return objArr.length == 0 ? new ArrayList<>() : new ArrayList<>(ArraysKt.asList(objArr));
    }

    public static final NavOptions buildConfig(Function1 function1) {
        // The library's navOptions { } builder: the block configures a NavOptionsBuilder, which
        // then builds the NavOptions.
        return NavOptionsBuilderKt.navOptions(function1);
    }

    /**
     * Normalizes a list by its size. Size 0 gives the shared EmptyList, size 1 gives a new
     * one-element list holding list.get(0), and a larger list is returned as the same object. For
     * example, [7] becomes a fresh singletonList(7), so later changes to the input no longer show
     * through, while [1, 2] is not copied.
     */
    public static final List emptyOrSingletonList(List list) {
        int size = list.size();
        return size != 0 ? size != 1 ? list : singletonList(list.get(0)) : EmptyList.INSTANCE;
    }

    /**
     * Same rule for sets. A one-element set is rebuilt from its single element, taken through the
     * iterator; a larger set is returned unchanged.
     */
    public static final Set emptyOrSingletonSet(Set set) {
        int size = set.size();
        return size != 0 ? size != 1 ? set : singletonSet(set.iterator().next()) : EmptySet.INSTANCE;
    }

    /**
     * Removes every fragment whose tag contains str as a substring, committing one transaction per
     * match. executePendingTransactions then runs them at once, so the manager reflects the
     * removals when the method returns. An empty str matches every tag, which replaceFragment uses
     * to clear everything. A null manager is ignored.
     */
    public static void removeFragmentsByTag(FragmentManager fragmentManager, String str) {
        if (fragmentManager == null) {
            return;
        }
        List<Fragment> list = fragmentManager.getFragments();
        if (list != null) {
            for (Fragment fragment : list) {
                if (fragment != null && fragment.getTag().contains(str)) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commit();
                }
            }
        }
        // This runs even when getFragments returned null, so it also flushes any transactions that
        // other code queued earlier.
        fragmentManager.executePendingTransactions();
    }

    /**
     * Immutable one-element set; Collections.singleton accepts null as the element.
     */
    public static final Set singletonSet(Object obj) {
        Set set = Collections.singleton(obj);
        Intrinsics.checkNotNullExpressionValue(set, "singleton(element)");
        return set;
    }

    /**
     * Zero arguments give the shared EmptySet; otherwise the elements go into a set, so duplicates
     * collapse. For example, setOf(1, 1, 2) has two members.
     */
    public static final Set setOf(Object... objArr) {
        return objArr.length > 0 ? ArraysKt.toSet(objArr) : EmptySet.INSTANCE;
    }

    /**
     * Adds fragment to the workflow container at most once per tag. The tag is the fixed prefix
     * followed by the fragment's class name, and if any current fragment already has that exact
     * tag the method returns without adding. executePendingTransactions makes the add take effect
     * at once, so a second call right after sees the tag and skips. Nothing happens for a null
     * manager.
     */
    public static void addOverlayFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager != null) {
            String concat = "MISNAP_OVERLAY_TAG".concat(fragment.getClass().getName());
            List<Fragment> list = fragmentManager.getFragments();
            if (list != null) {
                for (Fragment fragment2 : list) {
                    // Equality, not containment, is tested, so only a fragment carrying exactly
                    // this prefixed tag blocks the add.
                    if (fragment2 != null && fragment2.getTag().equals(concat)) {
                        return;
                    }
                }
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(com.cylavel.ofxclmobile.catholicfcu.R.id.misnapWorkflowFragmentContainer, fragment, concat);
            fragmentTransaction.commit();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Clears all tagged fragments first, then replaces the container's content with fragment. Its
     * tag is the bare class name, without the prefix that addOverlayFragment uses. Both steps are
     * flushed synchronously before the method returns.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager != null) {
            // The empty substring matches every tag, so every tagged fragment in the manager goes,
            // not only those in the container.
            removeFragmentsByTag(fragmentManager, "");
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(com.cylavel.ofxclmobile.catholicfcu.R.id.misnapWorkflowFragmentContainer, fragment, fragment.getClass().getName());
            fragmentTransaction.commit();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Copies the type parameters in list under containingDeclaration, appends the copies to list2
     * and returns a substitutor that maps the originals to the copies. Null arguments throw
     * IllegalArgumentException through throwArgumentError with codes 1 to 3. A null result from
     * substituteTypeParameters, meaning some upper bound could not be substituted, becomes an
     * AssertionError. No change flag is wanted here, so zArr is passed as null.
     */
    public static TypeSubstitutor substitute(List list, TypeSubstitution typeSubstitution, DeclarationDescriptor containingDeclaration, List list2) {
        if (typeSubstitution == null) {
            throwArgumentError(1);
            throw null;
        } else if (containingDeclaration == null) {
            throwArgumentError(2);
            throw null;
        } else if (list2 != null) {
            TypeSubstitutor substituted = substituteTypeParameters(list, typeSubstitution, containingDeclaration, list2, null);
            if (substituted != null) {
                return substituted;
            }
            throw new AssertionError("Substitution failed");
        } else {
            throwArgumentError(3);
            throw null;
        }
    }

    /**
     * Works in two passes over list. The first makes an unfinished copy of each parameter with the
     * same annotations, reified flag, variance and name, indexed 0, 1, 2 in list order under
     * containingDeclaration. The second pass substitutes each original upper bound and adds it to
     * the matching copy. Codes 6 to 8 name whichever argument was null.
     */
    public static TypeSubstitutor substituteTypeParameters(List list, TypeSubstitution typeSubstitution, DeclarationDescriptor containingDeclaration, List list2, boolean[] zArr) {
        if (typeSubstitution == null) {
            throwArgumentError(6);
            throw null;
        } else if (containingDeclaration == null) {
            throwArgumentError(7);
            throw null;
        } else if (list2 != null) {
            // Maps each original type constructor to a projection of its copy's default type; this
            // map rewrites references to the old parameters into the new ones.
            HashMap hashMap = new HashMap();
            // Maps each original descriptor to its copy, so the second pass knows which copy
            // receives each bound.
            HashMap hashMap2 = new HashMap();
            int i = 0;
            // Create a fresh copy of each type parameter under the new containing declaration
            for (TypeParameterDescriptor typeParameterDescriptor2 : (List<TypeParameterDescriptor>) list) {
                TypeParameterDescriptorImpl create = TypeParameterDescriptorImpl.createForFurtherModification(containingDeclaration, typeParameterDescriptor2.getAnnotations(), typeParameterDescriptor2.isReified(), typeParameterDescriptor2.getVariance(), typeParameterDescriptor2.getName(), i, SourceElement.NO_SOURCE, typeParameterDescriptor2.getStorageManager());
                hashMap.put(typeParameterDescriptor2.getTypeConstructor(), new TypeProjectionImpl(create.getDefaultType()));
                hashMap2.put(typeParameterDescriptor2, create);
                // Copies land in list2 before any bound is processed. If the method later returns
                // null, list2 already holds copies whose bounds are incomplete.
                list2.add(create);
                i++;
            }
            TypeConstructorSubstitution.Companion companion = TypeConstructorSubstitution.Companion;
            TypeConstructorSubstitution mapSubstitution = companion.createByConstructorsMap(hashMap, false);
            // create2 combines the caller's substitution with the parameter map, and create3 does
            // the same with the non-approximating form of the caller's substitution. Only create2
            // is returned.
            TypeSubstitutor create2 = TypeSubstitutor.createChainedSubstitutor(typeSubstitution, mapSubstitution);
            TypeSubstitutor create3 = TypeSubstitutor.createChainedSubstitutor(typeSubstitution.replaceWithNonApproximating(), mapSubstitution);
            // Substitute the upper bounds of every copied type parameter
            for (TypeParameterDescriptor typeParameterDescriptor3 : (List<TypeParameterDescriptor>) list) {
                TypeParameterDescriptorImpl typeParameterImpl = (TypeParameterDescriptorImpl) hashMap2.get(typeParameterDescriptor3);
                for (KotlinType upperBound : typeParameterDescriptor3.getUpperBounds()) {
                    ClassifierDescriptor descriptor = upperBound.getConstructor().getDeclarationDescriptor();
                    // The non-approximating substitutor is the default. A bound whose classifier
                    // is a type parameter with recursive bounds, such as T : Comparable<T>, uses
                    // the approximating create2 instead.
                    TypeSubstitutor typeSubstitutor = create3;
                    if ((descriptor instanceof TypeParameterDescriptor) && TypeUtilsKt.hasTypeParameterRecursiveBounds((TypeParameterDescriptor) descriptor, null, null)) {
                        typeSubstitutor = create2;
                    }
                    // Bounds are substituted at OUT variance. A null here means this bound failed,
                    // and the whole call then returns null.
                    KotlinType substituteUpper = typeSubstitutor.substitute(upperBound, Variance.OUT_VARIANCE);
                    if (substituteUpper == null) {
                        return null;
                    }
                    // The comparison is by identity. zArr[0] turns true once any bound comes back
                    // as a different object and is never reset to false here, so a caller passes a
                    // one-element array to learn whether anything changed.
                    if (substituteUpper != upperBound && zArr != null) {
                        zArr[0] = true;
                    }
                    // Error types are not added to the copy's bound list.
                    typeParameterImpl.addUpperBound(substituteUpper);
                }
                // Marks the copy complete only after all of its bounds have been added, because
                // bounds can only be added while the copy is still under modification.
                typeParameterImpl.setInitialized();
            }
            return create2;
        } else {
            throwArgumentError(8);
            throw null;
        }
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Attaches kotlinType as the enhancement of unwrappedType. An input that is already enhanced
     * is first peeled back to its origin, so enhancements never nest. A null or equal kotlinType
     * returns the peeled type as it is. Simple types and flexible types get their matching
     * wrapper, and any other UnwrappedType throws NoWhenBranchMatchedException.
     */
    public static final UnwrappedType wrapWithSubstitution(UnwrappedType unwrappedType, KotlinType kotlinType) {
        Intrinsics.checkNotNullParameter(unwrappedType, "<this>");
        if (unwrappedType instanceof TypeWithEnhancement) {
            return wrapWithSubstitution(((TypeWithEnhancement) unwrappedType).getOrigin(), kotlinType);
        }
        // Example: an enhanced type E with origin O and a null kotlinType returns O, which drops
        // E's old enhancement.
        if (kotlinType == null || Intrinsics.areEqual(kotlinType, unwrappedType)) {
            return unwrappedType;
        }
        if (unwrappedType instanceof SimpleType) {
            return new SimpleTypeWithEnhancement((SimpleType) unwrappedType, kotlinType);
        }
        if (unwrappedType instanceof FlexibleType) {
            return new FlexibleTypeWithEnhancement((FlexibleType) unwrappedType, kotlinType);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Reads key str and returns obj when the value is absent or null. A present value must be an
     * instance of cls or of a subclass, checked with isAssignableFrom; otherwise
     * IllegalStateException names the key and both types. Example: a stored Long is returned for
     * cls = Number.class but throws for String.class. Primitive classes such as long.class never
     * match, because bundle values are boxed.
     */
    public static Object getBundleValue(Bundle bundle, String str, Class cls, Object obj) {
        Object obj2 = bundle.get(str);
        if (obj2 == null) {
            return obj;
        }
        if (!cls.isAssignableFrom(obj2.getClass())) {
            throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", new Object[]{str, cls.getCanonicalName(), obj2.getClass().getCanonicalName()}));
        }
        return obj2;
    }

    // Replaces each %s in order; arguments left over are appended in square brackets
    public static String lenientFormat(String str, Object... objArr) {
        // Works in two phases. First, each argument is replaced inside objArr by its string form,
        // so the caller's array holds strings afterwards, and null becomes "null". Then each "%s"
        // found in str takes the next argument. Example: ("a %s b %s", 1) gives "a 1 b %s", and
        // ("x=%s", 1, 2) gives "x=1 [2]".
        String str2;
        int i = 0;
        while (true) {
            int length = objArr.length;
            if (i < length) {
                Object obj = objArr[i];
                if (obj == null) {
                    str2 = "null";
                } else {
                    try {
                        str2 = obj.toString();
                    } catch (Exception e) {
                        String str3 = obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
                        Logger logger = Logger.getLogger("com.google.common.base.Strings");
                        logger.logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(str3), e);
                        str2 = new StringBuilder("<").append(str3).append(" threw ").append(e.getClass().getName()).append(">").toString();
                    }
                }
                objArr[i] = str2;
                i++;
            } else {
                // The starting capacity allows 16 characters per argument plus the template
                // length; the builder grows past that if needed.
                StringBuilder sb2 = new StringBuilder(length * 16 + str.length());
                int i2 = 0;
                int i3 = 0;
                while (true) {
                    length = objArr.length;
                    if (i2 >= length) {
                        break;
                    }
                    // The search resumes after the previous placeholder, so text already emitted
                    // is never scanned again.
                    int indexOf = str.indexOf("%s", i3);
                    if (indexOf == -1) {
                        break;
                    }
                    sb2.append(str, i3, indexOf);
                    sb2.append(objArr[i2]);
                    i3 = indexOf + 2;
                    i2++;
                }
                // Copies the template text after the last consumed placeholder, including any %s
                // that had no argument left.
                sb2.append(str, i3, str.length());
                if (i2 < length) {
                    sb2.append(" [");
                    sb2.append(objArr[i2]);
                    for (int i4 = i2 + 1; i4 < objArr.length; i4++) {
                        sb2.append(", ");
                        sb2.append(objArr[i4]);
                    }
                    sb2.append(']');
                }
                return sb2.toString();
            }
        }
    }

    /**
     * Stores obj under the fixed key "value". Double and Long keep their types, while anything
     * else, Integer included, is stored as its toString() text. obj must be non-null, because
     * toString is called on it.
     */
    public static void putBundleValue(Bundle bundle, Object obj) {
        boolean z = obj instanceof Double;
        if (z) {
            bundle.putDouble("value", ((Double) obj).doubleValue());
        } else if (obj instanceof Long) {
            bundle.putLong("value", ((Long) obj).longValue());
        } else {
            bundle.putString("value", obj.toString());
        }
    }

    public static void throwArgumentError(int i) {
        String str = i != 4 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null" : "@NotNull method %s.%s must not return null";
        // Code 4 uses the return-value message, which has two slots; every other code fills three.
        Object[] objArr = new Object[(i == 4 ? 2 : 3)];
        switch (i) {
            case 1:
            case 6:
                objArr[0] = "originalSubstitution";
                break;
            case 2:
            case 7:
                objArr[0] = "newContainingDeclaration";
                break;
            case 3:
            case 8:
                objArr[0] = "result";
                break;
            case 4:
                objArr[0] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor";
                break;
            default:
                objArr[0] = "typeParameters";
                break;
        }
        // For code 4 the slots are class then method, matching "%s.%s". For the other codes slot 0
        // is the parameter, followed by the class and then the method.
        if (i == 4) {
            objArr[1] = "substituteTypeParameters";
        } else {
            objArr[1] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor";
        }
        if (i != 4) {
            objArr[2] = "substituteTypeParameters";
        }
        String format = String.format(str, objArr);
        // Code 4 reports a broken return contract, so it throws IllegalStateException rather than
        // IllegalArgumentException.
        throw (i != 4 ? new IllegalArgumentException(format) : new IllegalStateException(format));
    }

    /**
     * Same result as arrayListOf, but without the null check on the array parameter.
     */
    public static final ArrayList newArrayList(Object... objArr) {
        return objArr.length == 0 ? new ArrayList<>() : new ArrayList<>(ArraysKt.asList(objArr));
    }

    public static final List markBuilt(ListBuilder listBuilder) {
        // Makes the builder read-only and returns it as the list; throws if it is a sub-list view.
        return listBuilder.build();
    }

    public static final Set sealBuilder(SetBuilder setBuilder) {
        // Makes the builder (and its backing map) read-only and returns it as the set.
        return setBuilder.build();
    }

    /**
     * Upper-cases only the first character, using English rules so the result does not depend on
     * the device locale; under Turkish rules, for example, i would map to a dotted capital. "hello
     * world" becomes "Hello world", and null or "" come back unchanged.
     */
    public static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        return str.substring(0, 1).toUpperCase(Locale.ENGLISH) + str.substring(1);
    }

    /**
     * Deletes the directory's contents but keeps the directory itself. A null or missing file is
     * skipped. Any failure, including a path that is a plain file, is printed and swallowed, so
     * callers get no signal that cleanup failed.
     */
    public static final void clearDirectory(File file) {
        try {
            if (file != null && file.exists()) {
                FileUtils.cleanDirectory(file);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns a File named str inside the share directory, creating that directory with mkdir (one
     * level only) if it is missing. The file itself is not created. If the directory neither
     * exists nor can be made, IllegalStateException "Check failed." is thrown. Each of the up to
     * three getTempShareDir calls here builds a new File object.
     */
    public static final File getTempShareFile(Application application, String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        if (getTempShareDir(application).isDirectory() || getTempShareDir(application).mkdir()) {
            File file = FileUtils.getFile(getTempShareDir(application), str);
            Intrinsics.checkNotNullExpressionValue(file, "getFile(tempShareDir, name)");
            return file;
        }
        throw new IllegalStateException("Check failed.".toString());
    }

    /**
     * Same pattern as getTempShareFile, but over getTempDir and with a name from generateToken, so
     * each call yields a new path. The file itself is not created.
     */
    public static final File getRandomTempFile(Application application) {
        Intrinsics.checkNotNullParameter(application, "<this>");
        String generateToken = FormatUtilsKt.generateToken();
        Intrinsics.checkNotNullParameter(generateToken, "name");
        if (getTempDir(application).isDirectory() || getTempDir(application).mkdir()) {
            File file = FileUtils.getFile(getTempDir(application), generateToken);
            Intrinsics.checkNotNullExpressionValue(file, "getFile(tempDir, name)");
            return file;
        }
        throw new IllegalStateException("Check failed.".toString());
    }

    // Doubles a 16-byte block in GF(2^128): shift left by one bit, reduce with 0x87 on carry
    public static byte[] gfDouble(byte[] bArr) {
        // Bytes are big-endian, so byte 0 holds the most significant bits. Only a 16-byte input is
        // accepted, and any other length throws IllegalArgumentException. A new array is returned,
        // and the input is not written.
        if (bArr.length == 16) {
            byte[] bArr2 = new byte[16];
            for (int i = 0; i < 16; i++) {
                // Each output byte is its input byte shifted left one bit, with the top bit of the
                // next byte carried into its low bit. Byte 15 has no next byte, so it gets no
                // carry.
                byte b2 = (byte) ((bArr[i] << 1) & 254);
                bArr2[i] = b2;
                if (i < 15) {
                    bArr2[i] = (byte) (((byte) ((bArr[i + 1] >> 7) & 1)) | b2);
                }
            }
            // bArr[0] >> 7 sign-extends, giving all ones when the top bit is set and zero
            // otherwise, so the mask keeps 135 or 0. Example: with bArr[0] = 0x80 and the rest
            // zero, every shifted byte is 0, and then byte 15 becomes 0x87.
            bArr2[15] = (byte) (bArr2[15] ^ ((byte) ((bArr[0] >> 7) & 135)));
            return bArr2;
        }
        throw new IllegalArgumentException("value must be a block.");
    }

    /**
     * Searches the children of view, not view itself. Each child's findViewById covers that child
     * and its descendants, and the first hit in child order wins. A view that is not a ViewGroup
     * gives null even if its own id is i.
     */
    public static View findViewByIdRecursive(View view, int i) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View findViewById = viewGroup.getChildAt(i2).findViewById(i);
            if (findViewById != null) {
                return findViewById;
            }
        }
        return null;
    }

    /**
     * Resolves the application's entry-point holder from any context. The application must
     * implement GeneratedComponentManagerHolder, or checkState fails with a message naming the
     * class it found. Under a test singleton component manager, the holder must carry
     * EarlyEntryPoint and is cast from the early singleton component. Otherwise the regular
     * EntryPoints lookup is used.
     */
    public static Object getEntryPoint(Context context) {
        Application applicationFromContext = Contexts.getApplication(context);
        Preconditions.checkState(applicationFromContext instanceof GeneratedComponentManagerHolder, "Expected application to implement GeneratedComponentManagerHolder. Check that you're passing in an application context that uses Hilt. Application class found: %s", applicationFromContext.getClass());
        GeneratedComponentManager componentManager = ((GeneratedComponentManagerHolder) applicationFromContext).componentManager();
        if (componentManager instanceof TestSingletonComponentManager) {
            boolean z = false;
            // Scans every annotation on the holder. The flag only ever turns on, so annotation
            // order does not matter.
            for (Annotation annotationType : HiltMfmApp.EntryPointHolder.class.getAnnotations()) {
                if (annotationType.annotationType().equals(EarlyEntryPoint.class)) {
                    z = true;
                }
            }
            Preconditions.checkState(z, "%s should be called with EntryPoints.get() rather than EarlyEntryPoints.get()", HiltMfmApp.EntryPointHolder.class.getCanonicalName());
            return HiltMfmApp.EntryPointHolder.class.cast(((TestSingletonComponentManager) componentManager).earlySingletonComponent());
        }
        return EntryPoints.get(applicationFromContext, HiltMfmApp.EntryPointHolder.class);
    }

    /**
     * Returns null for any type that is not a TypeWithEnhancement. replaceWithOrigin then hands the
     * type back unchanged.
     */
    public static final KotlinType getAbbreviation(KotlinType kotlinType) {
        Intrinsics.checkNotNullParameter(kotlinType, "<this>");
        // For an enhanced type this returns its enhancement, which replaceWithOrigin then attaches
        // to another type.
        return kotlinType instanceof TypeWithEnhancement ? ((TypeWithEnhancement) kotlinType).getEnhancement() : null;
    }

    /**
     * Picks the icon by precedence: hidden first, then closed, then a credit-line account whose
     * loan type is line of credit or credit card, then the plain type icon. Example: a hidden
     * checking account shows the slashed-eye icon, not the wallet. A credit-line account without
     * loan details falls through to the loan icon.
     */
    public static final int getAccountIcon(Account account) {
        if (account.isHidden()) {
            return com.cylavel.ofxclmobile.catholicfcu.R.drawable.icon_eye_slash;
        }
        if (account.isClosed()) {
            return com.cylavel.ofxclmobile.catholicfcu.R.drawable.icon_ban;
        }
        if (account.getType() == AccountType.CREDIT_LINE) {
            LoanType[] loanTypeArr = {LoanType.LINE_OF_CREDIT, LoanType.CREDIT_CARD};
            LoanDetails loanDetails = account.getLoanDetails();
            // A null loan type is not in the array, so missing details fall through to the type
            // icon.
            if (ArraysKt.contains(loanTypeArr, loanDetails != null ? loanDetails.getLoanType() : null)) {
                return com.cylavel.ofxclmobile.catholicfcu.R.drawable.icon_credit_card;
            }
        }
        return getAccountTypeIcon(account.getType());
    }

    /**
     * Maps the five listed types to drawables; any other type, and null, give 0.
     */
    public static final int getAccountTypeIcon(AccountType accountType) {
        return accountType == AccountType.CHECKING ? com.cylavel.ofxclmobile.catholicfcu.R.drawable.icon_wallet : accountType == AccountType.SAVINGS ? com.cylavel.ofxclmobile.catholicfcu.R.drawable.icon_piggibank : accountType == AccountType.CREDIT_LINE ? com.cylavel.ofxclmobile.catholicfcu.R.drawable.icon_loan : accountType == AccountType.INVESTMENT ? com.cylavel.ofxclmobile.catholicfcu.R.drawable.icon_chart : accountType == AccountType.MONEY_MARKET ? com.cylavel.ofxclmobile.catholicfcu.R.drawable.icon_money : 0;
    }

    /**
     * An empty list gives -1.
     */
    public static final int lastIndex(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return list.size() - 1;
    }

    // MD5 of the file content with all whitespace removed
    public static final byte[] computeMd5(File file) {
        // Reads the file as UTF-8 in chunks of up to 8192 characters and strips whitespace from
        // each chunk. The UTF-8 bytes of what remains are fed into MD5. As a result, files that
        // differ only in whitespace produce the same 16-byte digest.
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                InputStreamReader reader = new InputStreamReader(fileInputStream, Charsets.UTF_8);
                char[] bArr = new char[8192];
                while (true) {
                    int read = reader.read(bArr);
                    // read returns -1 at the end of the stream; a count of 0 is also treated as
                    // the end.
                    if (read <= 0) {
                        break;
                    }
                    Pattern pattern = FormatUtilsKt.MONEY_PATTERN;
                    String str = new String(bArr, 0, read);
                    String replaceAll = FormatUtilsKt.WHITESPACE_PATTERN.matcher(str).replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(replaceAll, "WHITESPACE_PATTERN.matcher(target).replaceAll(\"\")");
                    byte[] bytes = replaceAll.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    instance.update(bytes, 0, bytes.length);
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(fileInputStream, th);
                }
            }
            // On the normal path the stream is closed before digest() is taken.
            CloseableKt.closeFinally(fileInputStream, null);
            byte[] digest = instance.digest();
            Intrinsics.checkNotNullExpressionValue(digest, "md.digest()");
            return digest;
        } catch (Throwable th) {
            // Every failure escapes through rethrow unchanged and unwrapped, including checked
            // ones such as FileNotFoundException or a missing MD5 provider.
            throw rethrow(th);
        }
    }

    /**
     * Returns a dispatcher over the database's query executor. It is created on first use and
     * cached in the database's backing field map under "QueryDispatcher", so later calls return
     * the same object. A missing executor raises UninitializedPropertyAccessException naming
     * internalQueryExecutor.
     */
    public static final CoroutineDispatcher getQueryDispatcher(RoomDatabase roomDatabase) {
        Intrinsics.checkNotNullParameter(roomDatabase, "<this>");
        Map<String, Object> map = roomDatabase.getBackingFieldMap();
        Object obj = map.get("QueryDispatcher");
        if (obj == null) {
            Executor executor = roomDatabase.getQueryExecutor();
            if (executor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("internalQueryExecutor");
                throw null;
            }
            obj = ExecutorsKt.from(executor);
            map.put("QueryDispatcher", obj);
        }
        return (CoroutineDispatcher) obj;
    }

    /**
     * Formats the console address for the Firebase performance page from the project id str and
     * the Android app id str2.
     */
    public static String buildFirebaseUrl(String str, String str2) {
        return String.format("%s/project/%s/performance/app/android:%s", new Object[]{"https://console.firebase.google.com", str, str2});
    }

    /**
     * Context.getDir with mode 0 (MODE_PRIVATE) returns the app's private directory of that name,
     * creating it if it is absent.
     */
    public static final File getTempDir(Application application) {
        Intrinsics.checkNotNullParameter(application, "<this>");
        File dir = application.getDir("temp", 0);
        Intrinsics.checkNotNullExpressionValue(dir, "getDir(\"temp\", Context.MODE_PRIVATE)");
        return dir;
    }

    /**
     * Only builds the path under the files directory and creates nothing, which is why
     * getTempShareFile makes the directory itself.
     */
    public static final File getTempShareDir(Application application) {
        Intrinsics.checkNotNullParameter(application, "<this>");
        File file = FileUtils.getFile(application.getFilesDir(), "examplevendor_temp_share");
        Intrinsics.checkNotNullExpressionValue(file, "getFile(filesDir, \"examplevendor_temp_share\")");
        return file;
    }

    /**
     * Caches the same way as getQueryDispatcher, but under the key "TransactionDispatcher" and
     * over the transaction executor; the separate keys keep the two dispatchers apart.
     */
    public static final CoroutineDispatcher getTransactionDispatcher(RoomDatabase roomDatabase) {
        Intrinsics.checkNotNullParameter(roomDatabase, "<this>");
        Map<String, Object> map = roomDatabase.getBackingFieldMap();
        Object obj = map.get("TransactionDispatcher");
        if (obj == null) {
            Executor transactionExecutor = roomDatabase.getTransactionExecutor();
            if (transactionExecutor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("internalTransactionExecutor");
                throw null;
            }
            obj = ExecutorsKt.from(transactionExecutor);
            map.put("TransactionDispatcher", obj);
        }
        return (CoroutineDispatcher) obj;
    }

    /**
     * Moves the enhancement of origin onto unwrappedType. If origin carries enhancement X, the
     * result is unwrappedType's own origin wrapped with X. If origin is not enhanced,
     * getAbbreviation gives null, and unwrappedType is returned stripped of any enhancement it
     * had.
     */
    public static final UnwrappedType replaceWithOrigin(UnwrappedType unwrappedType, KotlinType kotlinType) {
        Intrinsics.checkNotNullParameter(unwrappedType, "<this>");
        Intrinsics.checkNotNullParameter(kotlinType, "origin");
        return wrapWithSubstitution(unwrappedType, getAbbreviation(kotlinType));
    }

    /**
     * The list is immutable, so set and add on it throw.
     */
    public static final List singletonList(Object obj) {
        List list = Collections.singletonList(obj);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
        return list;
    }

    /**
     * Zero arguments give the shared EmptyList; otherwise the result is a fixed-size list that
     * wraps objArr, so writes to the array show in the list.
     */
    public static final List listOf(Object... objArr) {
        Intrinsics.checkNotNullParameter(objArr, "elements");
        return objArr.length > 0 ? ArraysKt.asList(objArr) : EmptyList.INSTANCE;
    }

    /**
     * null gives the empty list; anything else gives a one-element list.
     */
    public static final List singletonOrEmptyList(Object obj) {
        return obj != null ? singletonList(obj) : EmptyList.INSTANCE;
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at run time and checks nothing. At the call site T is inferred
        // as an unchecked type, so the compiler demands no throws clause. The declared
        // RuntimeException return value is never produced; it only lets callers write throw
        // rethrow(th) to end the path.
        throw (T) th;
    }
}
