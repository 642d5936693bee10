package com.intellij.ide.actionhelpers;

import com.intellij.common.result.StepResult;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.flow.FlowEntry;
import com.intellij.ide.flow.LaunchContext;
import com.intellij.ide.flow.LinkBuilder;
import com.intellij.ide.flow.events.FlowEvent;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.ide.flow.request.FlowRequest;
import com.intellij.ide.flow.request.RequestStatus;
import com.intellij.ide.flow.wizard.RequestClient;
import com.intellij.ide.flow.wizard.WizardContext;
import com.intellij.ide.flow.wizard.WizardController;
import com.intellij.ide.flow.wizard.WizardMode;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class SurveyController extends TipsComponentBase implements AsyncCommands
{
	private static final Logger LOG;

	private final List<BaseSession> tasks;

	private final RequestClient client;

	private final Executor executor;

	private static final String[] encodedStrings;

	private static final String[] strings;

	static
	{
		// the string table is packed as two blocks of length-prefixed chunks
		String[] decoded = new String[22];
		int count = decodeBlock("", '\u001b', 93, decoded, 0);
		decodeBlock("", '\u0006', 126, decoded, count);
		encodedStrings = decoded;
		strings = new String[22];
		LOG = Logger.getInstance(SurveyController.class);
	}

	public SurveyController(@NotNull FlowEntry entry, @NotNull LaunchContext launchContext, @NotNull WizardController controller, @NotNull FlowRequest request, @NotNull DialogModel model, @NotNull List<BaseSession> tasks, @NotNull Executor executor, long hash) throws IllegalAccessException
	{
		super((int) ((hash ^ 0x3659909768daL) >>> 32), entry, launchContext, controller, request, (hash ^ 0x3659909768daL) << 32 >>> 32, (WizardMode) ReflectionHelper.field(-7893018847911285201L, hash).get(null));
		try
		{
			long validateKey = hash ^ 0x58379e44cc25L;
			long listenerKey = hash ^ 0x18e36dfd4a53L;
			long sessionListenerKey = hash ^ 0x18e36dfd4a53L;
			long clientKey = hash ^ 0x554fd931d58L;
			long actionsKey = hash ^ 0x34ed68169b4bL;
			this.executor = executor;
			Object[] validateArgs = ReflectionHelper.args(validateKey, tasks);
			call(ReflectionHelper.method(-7897404305082919054L, hash), null, validateArgs);
			this.tasks = new ArrayList<>();
			Object[] modelListenerArgs = ReflectionHelper.args(listenerKey, ReflectionHelper.field(-7892849534957555370L, hash).get(null), (Consumer<StepEvent>) event -> {
				try
				{
					long key = 109037479184514L;
					long mixed = key ^ 0x47d0ec5259a6L;
					Object[] arguments = ReflectionHelper.args((int) (mixed >>> 32), ReflectionHelper.field(-3871183594371077786L, key).get(null), event, mixed << 32 >>> 32);
					call(ReflectionHelper.method(-3877621836613497628L, key), model, arguments);
				}
				catch (Throwable t)
				{
					throw rethrow(t);
				}
			});
			call(ReflectionHelper.method(-7908837523709654205L, hash), this, modelListenerArgs);
			Object[] selfListenerArgs = ReflectionHelper.args(sessionListenerKey, ReflectionHelper.field(-7892849534957555370L, hash).get(null), (Consumer<StepEvent>) event -> {
				try
				{
					long key = 122725659408342L;
					long mixed = key ^ 0x4b65e331e6f2L;
					Object[] arguments = ReflectionHelper.args((int) (mixed >>> 32), ReflectionHelper.field(8436024666754291250L, key).get(null), event, mixed << 32 >>> 32);
					call(ReflectionHelper.method(8494807590163855501L, key), this, arguments);
				}
				catch (Throwable t)
				{
					throw rethrow(t);
				}
			});
			call(ReflectionHelper.method(-7917809546957073646L, hash), model, selfListenerArgs);
			Object modelTarget = ReflectionHelper.field(-7897442479067714205L, hash).get(this);
			Object[] modelArgs = ReflectionHelper.args(model);
			call(ReflectionHelper.method(-7990288729852294120L, hash), modelTarget, modelArgs);
			Object tasksTarget = ReflectionHelper.field(-7897442479067714205L, hash).get(this);
			Object[] taskArgs = ReflectionHelper.args(tasks);
			call(ReflectionHelper.method(-7966524213553453733L, hash), tasksTarget, taskArgs);
			this.client = new RequestClient(clientKey, request, controller, launchContext);
			Object[] actionArgs = ReflectionHelper.args(actionsKey, launchContext);
			call(ReflectionHelper.method(-7897262293780336113L, hash), this, actionArgs);
			Object[] iteratorArgs = ReflectionHelper.noArgs();
			Iterator iterator = (Iterator) call(ReflectionHelper.method(-7942897265808505783L, hash), tasks, iteratorArgs);
			while (true)
			{
				Object[] hasNextArgs = ReflectionHelper.noArgs();
				boolean hasNext = (Boolean) call(ReflectionHelper.method(-7937410957345456260L, hash), iterator, hasNextArgs);
				if (!hasNext)
					break;
				Object[] nextArgs = ReflectionHelper.noArgs();
				BaseSession session = (BaseSession) call(ReflectionHelper.method(-7937236484798547983L, hash), iterator, nextArgs);
				Object[] stateListenerArgs = ReflectionHelper.args(sessionListenerKey, ReflectionHelper.field(-7924404786410778268L, hash).get(null), (Consumer<StepState>) state -> {
					try
					{
						long key = 9023989847519L;
						long mixed = key ^ 0x2ccea7d104fbL;
						Object[] arguments = ReflectionHelper.args((int) (mixed >>> 32), ReflectionHelper.field(-7535774615694896119L, key).get(null), state, mixed << 32 >>> 32);
						call(ReflectionHelper.method(-7499907533325018492L, key), this, arguments);
					}
					catch (Throwable t)
					{
						throw rethrow(t);
					}
				});
				call(ReflectionHelper.method(-7917809546957073646L, hash), session, stateListenerArgs);
				Object[] eventListenerArgs = ReflectionHelper.args(sessionListenerKey, ReflectionHelper.field(-7892849534957555370L, hash).get(null), (Consumer<StepEvent>) event -> {
					try
					{
						long key = 117684570424494L;
						long mixed = key ^ 0x4ff33b60958aL;
						Object[] arguments = ReflectionHelper.args((int) (mixed >>> 32), ReflectionHelper.field(462396504733377866L, key).get(null), event, mixed << 32 >>> 32);
						call(ReflectionHelper.method(476144507769015285L, key), this, arguments);
					}
					catch (Throwable t)
					{
						throw rethrow(t);
					}
				});
				call(ReflectionHelper.method(-7917809546957073646L, hash), session, eventListenerArgs);
				Object[] flowListenerArgs = ReflectionHelper.args(sessionListenerKey, ReflectionHelper.field(-7919513283973597926L, hash).get(null), (Consumer<FlowEvent>) flowEvent -> {
					try
					{
						long key = 96135233577188L;
						long mixed = key ^ 0x7394921631c0L;
						Object[] arguments = ReflectionHelper.args((int) (mixed >>> 32), ReflectionHelper.field(-6751400764988586676L, key).get(null), flowEvent, mixed << 32 >>> 32);
						call(ReflectionHelper.method(-6714402433668878401L, key), this, arguments);
					}
					catch (Throwable t)
					{
						throw rethrow(t);
					}
				});
				call(ReflectionHelper.method(-7917809546957073646L, hash), session, flowListenerArgs);
			}
			Object[] contextListenerArgs = ReflectionHelper.args(listenerKey, ReflectionHelper.field(-7919396042081072881L, hash).get(null), (Consumer<WizardContext>) context -> {
				try
				{
					long key = 78246846262714L;
					long modeKey = key ^ 0x41b3dcbb782eL;
					int modeHigh = (int) (modeKey >>> 32);
					long modeLow = modeKey << 32 >>> 32;
					long attachKey = key ^ 0x63d1eb1d7c9eL;
					int attachHigh = (int) (attachKey >>> 32);
					long attachLow = attachKey << 32 >>> 32;
					Object[] modeArgs = ReflectionHelper.args(modeHigh, modeLow, ReflectionHelper.field(-1193075448915374341L, key).get(null), (Supplier<WizardMode>) () -> {
						try
						{
							return (WizardMode) ReflectionHelper.field(-6840568671970271928L, 115644737233877L).get(null);
						}
						catch (Throwable t)
						{
							throw rethrow(t);
						}
					});
					call(ReflectionHelper.method(-1220132587927850617L, key), context, modeArgs);
					Object[] attachArgs = ReflectionHelper.args(attachHigh, ReflectionHelper.field(-1220265072775990265L, key).get(null), context, attachLow);
					call(ReflectionHelper.method(-1218277047393719844L, key), model, attachArgs);
					tasks.forEach((Consumer<BaseSession>) session -> {
						try
						{
							long sessionKey = 109221653455885L;
							long mixed = sessionKey ^ 0x47ad8dbfb529L;
							Object[] arguments = ReflectionHelper.args((int) (mixed >>> 32), ReflectionHelper.field(2785365446830603696L, sessionKey).get(null), context, mixed << 32 >>> 32);
							call(ReflectionHelper.method(2783482983111663723L, sessionKey), session, arguments);
						}
						catch (Throwable t)
						{
							throw rethrow(t);
						}
					});
				}
				catch (Throwable t)
				{
					throw rethrow(t);
				}
			});
			call(ReflectionHelper.method(-7908837523709654205L, hash), this, contextListenerArgs);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	private static void validateQuestions(long hash, List<BaseSession> questions)
	{
		try
		{
			Object[] emptyArgs = ReflectionHelper.noArgs();
			boolean isEmpty = (Boolean) call(ReflectionHelper.method(6715794670636776591L, hash), questions, emptyArgs);
			if (isEmpty)
			{
				throw new IllegalArgumentException(decryptString(1551606660 + (char) -18598, -1551606660 - 24497, (int) hash));
			}
			if (!ContainerUtil.exists(questions, line -> isProjectSessionTask(line)))
			{
				throw new IllegalStateException(decryptString(1551606660 + (char) -18597, -1551606660 - 26672, (int) hash));
			}
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	private void initActions(long hash, LaunchContext launchContext)
	{
		try
		{
			long handlerKey = hash ^ 0x41e8e6cf90bbL;
			long selectKey = hash ^ 0x4f1f024a9addL;
			int selectHigh = (int) (selectKey >>> 32);
			long selectLow = selectKey << 32 >>> 32;
			Object[] handlerArgs = ReflectionHelper.args(ReflectionHelper.field(662931787568588395L, hash).get(null), ReflectionHelper.field(666442439406243216L, hash).get(null), handlerKey,
					(Function<BaseSession, Runnable>) session -> {
				if (session instanceof DialogModel)
				{
					return null;
				}
				return () -> {
					try
					{
						long key = 12754363826728L;
						long mixed = key ^ 0x2f623337d30cL;
						Object[] arguments = ReflectionHelper.args((int) (mixed >>> 32), ReflectionHelper.field(4678903163140473921L, key).get(null),
								(BaseSession) ContainerUtil.find((List) ReflectionHelper.field(4682883211204591609L, key).get(this),
								item -> isDialogModelEntry((BaseSession) item)), mixed << 32 >>> 32);
						call(ReflectionHelper.method(4620124191407213939L, key), this, arguments);
					}
					catch (Throwable t)
					{
						throw rethrow(t);
					}
				};
			});
			call(ReflectionHelper.method(661950458202677763L, hash), this, handlerArgs);
			Object[] contextArgs = ReflectionHelper.args(selectHigh, ReflectionHelper.field(668693839916850263L, hash).get(null), launchContext, selectLow);
			call(ReflectionHelper.method(706108583803700386L, hash), this, contextArgs);
			Object[] modelArgs = ReflectionHelper.args(selectHigh, ReflectionHelper.field(666442439406243216L, hash).get(null),
					(BaseSession) ContainerUtil.find((List) ReflectionHelper.field(661344171105203752L, hash).get(this),
					item -> isDialogModel((BaseSession) item)), selectLow);
			call(ReflectionHelper.method(706108583803700386L, hash), this, modelArgs);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	static List filterTasks(@NotNull long hash, @NotNull AsyncCommands commands, List<BaseSession> input)
	{
		try
		{
			long textKey = hash ^ 0x5c683017cc16L;
			long actionKey = hash ^ 0x399b97b1d9deL;
			int actionHigh = (int) (actionKey >>> 32);
			long actionLow = actionKey << 32 >>> 32;
			ArrayList output = new ArrayList<>();
			Object[] iteratorArgs = ReflectionHelper.noArgs();
			Iterator taskIterator = (Iterator) call(ReflectionHelper.method(-902049304498444553L, hash), input, iteratorArgs);
			while (true)
			{
				Object[] hasNextArgs = ReflectionHelper.noArgs();
				boolean hasNext = (Boolean) call(ReflectionHelper.method(-907817122031591998L, hash), taskIterator, hasNextArgs);
				if (!hasNext)
					break;
				Object[] nextArgs = ReflectionHelper.noArgs();
				BaseSession session = (BaseSession) call(ReflectionHelper.method(-907709990752185009L, hash), taskIterator, nextArgs);
				if (session instanceof ServiceGroup)
				{
					Object[] textArgs = ReflectionHelper.args(textKey, decryptString(827575980 + 9627, 827575980 - 5057, (int) hash), new Object[0]);
					Object text = call(ReflectionHelper.method(-898180947878803686L, hash), null, textArgs);
					Object[] checkArgs = ReflectionHelper.args(commands);
					call(ReflectionHelper.method(-1143135891109919475L, hash), null, checkArgs);
					Object[] createArgs = ReflectionHelper.args(actionHigh, text, (Supplier<CompletionStage>) () -> commands.refresh(), actionLow);
					Object action = call(ReflectionHelper.method(-1091680934283450206L, hash), null, createArgs);
					Object[] addArgs = ReflectionHelper.args(action);
					call(ReflectionHelper.method(-890967983198589274L, hash), output, addArgs);
				}
				if (session instanceof StateRequests)
				{
					Object[] textArgs = ReflectionHelper.args(textKey, decryptString(827575980 + 9626, 827575980 + 10375, (int) hash), new Object[0]);
					Object text = call(ReflectionHelper.method(-898180947878803686L, hash), null, textArgs);
					Object[] titleArgs = ReflectionHelper.args(textKey, decryptString(827575980 + 9621, 827575980 - 4654, (int) hash), new Object[0]);
					Object title = call(ReflectionHelper.method(-898180947878803686L, hash), null, titleArgs);
					Object[] checkArgs = ReflectionHelper.args(commands);
					call(ReflectionHelper.method(-1143135891109919475L, hash), null, checkArgs);
					Object[] createArgs = ReflectionHelper.args(text, title, (Supplier<CompletionStage>) () -> commands.loadAll());
					Object action = call(ReflectionHelper.method(-1091596214845205751L, hash), null, createArgs);
					Object[] addArgs = ReflectionHelper.args(action);
					call(ReflectionHelper.method(-890967983198589274L, hash), output, addArgs);
				}
				if (session instanceof ProjectSession)
				{
					Object[] textArgs = ReflectionHelper.args(textKey, decryptString(827575980 + 9620, 827575980 - 18003, (int) hash), new Object[0]);
					Object text = call(ReflectionHelper.method(-898180947878803686L, hash), null, textArgs);
					Object[] checkArgs = ReflectionHelper.args(commands);
					call(ReflectionHelper.method(-1143135891109919475L, hash), null, checkArgs);
					Object[] createArgs = ReflectionHelper.args(actionHigh, text, (Supplier<CompletionStage>) () -> commands.saveAll(), actionLow);
					Object action = call(ReflectionHelper.method(-1091680934283450206L, hash), null, createArgs);
					Object[] addArgs = ReflectionHelper.args(action);
					call(ReflectionHelper.method(-890967983198589274L, hash), output, addArgs);
				}
			}
			return output;
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	@Override
	public CompletionStage<Void> saveAll()
	{
		try
		{
			long hash = 32472854038185L;
			long selectKey = hash ^ 0x3973048a978dL;
			int selectHigh = (int) (selectKey >>> 32);
			long selectLow = selectKey << 32 >>> 32;
			long stateKey = hash ^ 0x4db9f2273784L;
			long statusKey = hash ^ 0x5f076dde7567L;
			int statusHigh = (int) (statusKey >>> 32);
			long statusLow = statusKey << 32 >>> 32;
			long finishKey = hash ^ 0x6a9d9d792a01L;
			int finishHigh = (int) (finishKey >>> 32);
			long finishLow = finishKey << 32 >>> 32;
			ProjectSession session = (ProjectSession) ContainerUtil.find((List) ReflectionHelper.field(323669186662382456L, hash).get(this),
					input -> isProjectSession((BaseSession) input));
			Object[] selectArgs = ReflectionHelper.args(selectHigh, ReflectionHelper.field(319715656768274624L, hash).get(null), session, selectLow);
			call(ReflectionHelper.method(332400404085688818L, hash), this, selectArgs);
			Object[] stateArgs = ReflectionHelper.args(ReflectionHelper.field(318596160309914571L, hash).get(null), stateKey);
			StepState state = (StepState) call(ReflectionHelper.method(288386568059298822L, hash), session, stateArgs);
			Object[] statusArgs = ReflectionHelper.args(statusHigh, statusLow);
			Object status = call(ReflectionHelper.method(296605980021167091L, hash), state, statusArgs);
			if (status == (RequestStatus) ReflectionHelper.field(301344331772109943L, hash).get(null))
			{
				Object[] finishArgs = ReflectionHelper.args(finishHigh, finishLow);
				call(ReflectionHelper.method(315333281764344379L, hash), session, finishArgs);
			}
			Object[] resultArgs = ReflectionHelper.args(null);
			return (CompletableFuture) call(ReflectionHelper.method(342250149489338640L, hash), null, resultArgs);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	@Override
	public CompletionStage<Void> refresh()
	{
		try
		{
			long hash = 120482551851617L;
			long messageKey = hash ^ 0x11f06f0547bL;
			long reportKey = hash ^ 0x75847be4cbbeL;
			int reportHigh = (int) (reportKey >>> 32);
			long reportLow = reportKey << 32 >>> 32;
			long selectKey = hash ^ 0x496fafd0fb45L;
			int selectHigh = (int) (selectKey >>> 32);
			long selectLow = selectKey << 32 >>> 32;
			BaseSession session = (BaseSession) ContainerUtil.find((List) ReflectionHelper.field(7545103282257680304L, hash).get(this),
					session_ -> isServiceGroup((BaseSession) session_));
			if (session == null)
			{
				Object[] messageArgs = ReflectionHelper.args(messageKey, decryptString(129235020 + 29666, -129235020 - 14938, (int) hash), new Object[0]);
				String contextString = (String) call(ReflectionHelper.method(7774435996012027767L, hash), null, messageArgs);
				Object[] reportArgs = ReflectionHelper.args(ReflectionHelper.field(7555544138789795008L, hash).get(null), reportHigh, contextString, reportLow, new ActionOption[0]);
				call(ReflectionHelper.method(7556468927928736407L, hash), this, reportArgs);
				Object[] failedArgs = ReflectionHelper.args(new IllegalArgumentException(contextString));
				return (CompletableFuture) call(ReflectionHelper.method(7545602026203139248L, hash), null, failedArgs);
			}
			Object[] selectArgs = ReflectionHelper.args(selectHigh, ReflectionHelper.field(7541184867243371528L, hash).get(null), session, selectLow);
			call(ReflectionHelper.method(7517805702767912250L, hash), this, selectArgs);
			Object[] resultArgs = ReflectionHelper.args(null);
			return (CompletableFuture) call(ReflectionHelper.method(7527655375159985624L, hash), null, resultArgs);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	@Override
	public CompletionStage<Void> loadAll()
	{
		try
		{
			long hash = 24805070927309L;
			long modeKey = hash ^ 0x363196dab2b3L;
			int modeHigh = (int) (modeKey >>> 32);
			long modeLow = modeKey << 32 >>> 32;
			long startKey = hash ^ 0x3274c91464e9L;
			int startHigh = (int) (startKey >>> 32);
			long startLow = startKey << 32 >>> 32;
			long stateKey = hash ^ 0x46be3fb9c4e0L;
			long statusKey = hash ^ 0x5400a0408603L;
			int statusHigh = (int) (statusKey >>> 32);
			long statusLow = statusKey << 32 >>> 32;
			long runKey = hash ^ 0x655c3ebc7d9dL;
			int runHigh = (int) (runKey >>> 32);
			long runLow = runKey << 32 >>> 32;
			long resumeKey = hash ^ 0x7e134950439eL;
			if (ShowTrialSurveyOption.isTrialSurveyEnabled())
			{
				Object[] modeArgs = ReflectionHelper.args(modeHigh, modeLow);
				WizardMode mode = (WizardMode) call(ReflectionHelper.method(-645688467419919367L, hash), this, modeArgs);
				if (mode == (WizardMode) ReflectionHelper.field(-645962342995031216L, hash).get(null))
				{
					StateRequests singleTask = (StateRequests) ContainerUtil.find((List) ReflectionHelper.field(-641221511472035812L, hash).get(this),
							session -> isStateRequests((BaseSession) session));
					Object[] startArgs = ReflectionHelper.args(startHigh, ReflectionHelper.field(-645192641841777756L, hash).get(null), singleTask, startLow);
					call(ReflectionHelper.method(-578458084882007402L, hash), this, startArgs);
					Object[] resultArgs = ReflectionHelper.args(null);
					return (CompletableFuture) call(ReflectionHelper.method(-586627157506385292L, hash), null, resultArgs);
				}
			}
			Object[] stateArgs = ReflectionHelper.args(ReflectionHelper.field(-644038373873444689L, hash).get(null), stateKey);
			StepState state = (StepState) call(ReflectionHelper.method(-621951531821699045L, hash), this, stateArgs);
			Object[] statusArgs = ReflectionHelper.args(statusHigh, statusLow);
			Object status = call(ReflectionHelper.method(-614237124522811241L, hash), state, statusArgs);
			boolean isDone = status == (RequestStatus) ReflectionHelper.field(-627517582047160557L, hash).get(null);
			Object startTarget = ReflectionHelper.field(-614298986247031781L, hash).get(null);
			Object[] startValueArgs = ReflectionHelper.noArgs();
			Object startValue = call(ReflectionHelper.method(-616911282967221564L, hash), null, startValueArgs);
			Object[] startArgs = ReflectionHelper.args(startHigh, startTarget, startValue, startLow);
			call(ReflectionHelper.method(-578458084882007402L, hash), this, startArgs);
			CompletableFuture future;
			if (isDone)
			{
				Object runner = ReflectionHelper.field(-640814154024233024L, hash).get(this);
				Object[] valueArgs = ReflectionHelper.noArgs();
				Object value = call(ReflectionHelper.method(-833603943699286839L, hash), null, valueArgs);
				Object[] runArgs = ReflectionHelper.args(value, runHigh, runLow);
				future = (CompletableFuture) call(ReflectionHelper.method(-645534233358944459L, hash), runner, runArgs);
			}
			else
			{
				Object runner = ReflectionHelper.field(-640814154024233024L, hash).get(this);
				Object[] resumeArgs = ReflectionHelper.args(resumeKey);
				future = (CompletableFuture) call(ReflectionHelper.method(-645427128238857839L, hash), runner, resumeArgs);
			}
			Object[] handleArgs = ReflectionHelper.args((BiFunction<StepResult, Throwable, Void>) (input, error) -> {
				try
				{
					long key = 139620805479234L;
					long signalKey = key ^ 0x440a18c9a542L;
					int signalHigh = (int) (signalKey >>> 32);
					long signalLow = signalKey << 32 >>> 32;
					long updateKey = key ^ 0x5a07a8e71a66L;
					int updateHigh = (int) (updateKey >>> 32);
					long updateLow = updateKey << 32 >>> 32;
					long finishKey = key ^ 0x3f41049a0bf8L;
					long errorKey = key ^ 0x48613ca5f2baL;
					if (error != null)
					{
						Object resultField = ReflectionHelper.field(-8505335827622032748L, key).get(null);
						Object[] emptyResultArgs = ReflectionHelper.args(null);
						Object emptyResult = call(ReflectionHelper.method(-8505153973780889391L, key), null, emptyResultArgs);
						Object[] resultUpdateArgs = ReflectionHelper.args(updateHigh, resultField, emptyResult, updateLow);
						call(ReflectionHelper.method(-8541200815097592807L, key), this, resultUpdateArgs);
						Object errorField = ReflectionHelper.field(-8504559485586614813L, key).get(null);
						Object[] failureArgs = ReflectionHelper.args(errorKey, error);
						Object failure = call(ReflectionHelper.method(-8503420624129744097L, key), null, failureArgs);
						Object[] errorUpdateArgs = ReflectionHelper.args(updateHigh, errorField, failure, updateLow);
						call(ReflectionHelper.method(-8541200815097592807L, key), this, errorUpdateArgs);
						return null;
					}
					FlowEvent signal;
					if (isDone)
					{
						signal = (FlowEvent) ReflectionHelper.field(-8537861074650707110L, key).get(null);
					}
					else
					{
						signal = (FlowEvent) ReflectionHelper.field(-8535480154063117953L, key).get(null);
					}
					Object[] signalArgs = ReflectionHelper.args(signalHigh, signalLow, signal);
					call(ReflectionHelper.method(-8503572111805833730L, key), this, signalArgs);
					Object resultField = ReflectionHelper.field(-8505335827622032748L, key).get(null);
					Object[] wrapArgs = ReflectionHelper.args(input);
					Object wrapped = call(ReflectionHelper.method(-8505153973780889391L, key), null, wrapArgs);
					Object[] updateArgs = ReflectionHelper.args(updateHigh, resultField, wrapped, updateLow);
					call(ReflectionHelper.method(-8541200815097592807L, key), this, updateArgs);
					Object[] finishArgs = ReflectionHelper.args(finishKey, ReflectionHelper.field(-8504559485586614813L, key).get(null), null);
					call(ReflectionHelper.method(-8503435042787763697L, key), this, finishArgs);
					return null;
				}
				catch (Throwable t)
				{
					throw rethrow(t);
				}
			}, ReflectionHelper.field(-640736110724909543L, hash).get(this));
			return (CompletableFuture) call(ReflectionHelper.method(-616959652860201581L, hash), future, handleArgs);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	@NotNull
	private static ActionItem createAction(int keyHigh, String text, Supplier action, long keyLow)
	{
		try
		{
			long hash = (long) keyHigh << 32 | keyLow << 32 >>> 32;
			Object[] createArgs = ReflectionHelper.args(text, text, action);
			return (ActionItem) call(ReflectionHelper.method(2956585243320797911L, hash), null, createArgs);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	private static ActionItem createTask(String text, String actionName, Supplier<CompletionStage<Void>> action)
	{
		return new ActionItemImpl(action, text, actionName);
	}

	@Override
	public void openSurveyLink(int keyHigh, long keyLow)
	{
		try
		{
			long hash = (long) keyHigh << 32 | keyLow << 32 >>> 32;
			long builderKey = hash ^ 0x63845b5207eL;
			long contextKey = hash ^ 0x7a8d4861f610L;
			long urlKey = hash ^ 0x39468e009ebfL;
			Object source = ReflectionHelper.field(-4212172073890878019L, hash).get(this);
			Object[] builderArgs = ReflectionHelper.args(builderKey);
			LinkBuilder builder = (LinkBuilder) call(ReflectionHelper.method(-4132454329298772306L, hash), source, builderArgs);
			Object[] contextArgs = ReflectionHelper.args(ReflectionHelper.field(-4214264406932287341L, hash).get(null), contextKey);
			Object context = call(ReflectionHelper.method(-4202317687661411605L, hash), this, contextArgs);
			Object[] urlArgs = ReflectionHelper.args((LaunchContext) context, urlKey, false);
			String url = (String) call(ReflectionHelper.method(-4234688446276668813L, hash), builder, urlArgs);
			BrowserUtil.browse(url);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	private static boolean isStateRequests(BaseSession line)
	{
		return line instanceof StateRequests;
	}

	private static boolean isServiceGroup(BaseSession line)
	{
		return line instanceof ServiceGroup;
	}

	private static boolean isProjectSession(BaseSession session)
	{
		return session instanceof ProjectSession;
	}

	private static boolean isDialogModel(BaseSession line)
	{
		return line instanceof DialogModel;
	}

	private static boolean isDialogModelEntry(BaseSession line)
	{
		return line instanceof DialogModel;
	}

	private static boolean isProjectSessionTask(BaseSession line)
	{
		return line instanceof ProjectSession;
	}

	// invokes a member resolved by key and rethrows the exception raised by the member itself
	private static Object call(Method method, Object target, Object[] arguments) throws Throwable
	{
		try
		{
			return method.invoke(target, arguments);
		}
		catch (InvocationTargetException e)
		{
			throw e.getTargetException();
		}
	}

	private static int decodeBlock(String data, int firstLength, int key, String[] target, int count)
	{
		int position = 0;
		int length = firstLength;
		while (true)
		{
			char[] chars = data.substring(position, position + length).toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int mask;
				switch (i % 7)
				{
					case 0:
					{
						mask = 64;
						break;
					}
					case 1:
					{
						mask = 99;
						break;
					}
					case 2:
					{
						mask = 28;
						break;
					}
					case 3:
					{
						mask = 125;
						break;
					}
					case 4:
					{
						mask = 40;
						break;
					}
					case 5:
					{
						mask = 21;
						break;
					}
					default:
					{
						mask = 21;
						break;
					}
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
			}
			target[count++] = new String(chars).intern();
			position += length;
			if (position >= data.length())
			{
				return count;
			}
			length = data.charAt(position);
			position++;
		}
	}

	private static String decryptString(int id, int seed, int key)
	{
		int index = (id ^ key ^ 0x649) & 0xffff;
		if (strings[index] == null)
		{
			char[] chars = encodedStrings[index].toCharArray();
			int code = 0;
			switch (chars[0] & 0xFF)
			{
				case 0:
				{
					code = 184;
					break;
				}
				case 1:
				{
					code = 232;
					break;
				}
				case 2:
				{
					code = 185;
					break;
				}
				case 3:
				{
					code = 240;
					break;
				}
				case 4:
				{
					code = 85;
					break;
				}
				case 5:
				{
					code = 248;
					break;
				}
				case 6:
				{
					code = 79;
					break;
				}
				case 7:
				{
					code = 125;
					break;
				}
				case 8:
				{
					code = 209;
					break;
				}
				case 9:
				{
					code = 237;
					break;
				}
				case 10:
				{
					code = 127;
					break;
				}
				case 11:
				{
					code = 60;
					break;
				}
				case 12:
				{
					code = 123;
					break;
				}
				case 13:
				{
					code = 217;
					break;
				}
				case 14:
				{
					code = 227;
					break;
				}
				case 15:
				{
					code = 177;
					break;
				}
				case 16:
				{
					code = 13;
					break;
				}
				case 17:
				{
					code = 42;
					break;
				}
				case 18:
				{
					code = 29;
					break;
				}
				case 19:
				{
					code = 198;
					break;
				}
				case 20:
				{
					code = 203;
					break;
				}
				case 21:
				{
					code = 109;
					break;
				}
				case 22:
				{
					code = 255;
					break;
				}
				case 23:
				{
					code = 45;
					break;
				}
				case 24:
				{
					code = 164;
					break;
				}
				case 25:
				{
					code = 8;
					break;
				}
				case 26:
				{
					code = 138;
					break;
				}
				case 27:
				{
					code = 160;
					break;
				}
				case 28:
				{
					code = 187;
					break;
				}
				case 29:
				{
					code = 75;
					break;
				}
				case 30:
				{
					code = 162;
					break;
				}
				case 31:
				{
					code = 108;
					break;
				}
				case 32:
				{
					code = 195;
					break;
				}
				case 33:
				{
					code = 210;
					break;
				}
				case 34:
				{
					code = 94;
					break;
				}
				case 35:
				{
					code = 114;
					break;
				}
				case 36:
				{
					code = 216;
					break;
				}
				case 37:
				{
					code = 238;
					break;
				}
				case 38:
				{
					code = 244;
					break;
				}
				case 39:
				{
					code = 155;
					break;
				}
				case 40:
				{
					code = 15;
					break;
				}
				case 41:
				{
					code = 130;
					break;
				}
				case 42:
				{
					code = 139;
					break;
				}
				case 43:
				{
					code = 77;
					break;
				}
				case 44:
				{
					code = 52;
					break;
				}
				case 45:
				{
					code = 87;
					break;
				}
				case 46:
				{
					code = 135;
					break;
				}
				case 47:
				{
					code = 128;
					break;
				}
				case 48:
				{
					code = 100;
					break;
				}
				case 49:
				{
					code = 68;
					break;
				}
				case 50:
				{
					code = 179;
					break;
				}
				case 51:
				{
					code = 83;
					break;
				}
				case 52:
				{
					code = 93;
					break;
				}
				case 53:
				{
					code = 99;
					break;
				}
				case 54:
				{
					code = 229;
					break;
				}
				case 55:
				{
					code = 132;
					break;
				}
				case 56:
				{
					code = 214;
					break;
				}
				case 57:
				{
					code = 11;
					break;
				}
				case 58:
				{
					code = 129;
					break;
				}
				case 59:
				{
					code = 178;
					break;
				}
				case 60:
				{
					code = 131;
					break;
				}
				case 61:
				{
					code = 101;
					break;
				}
				case 62:
				{
					code = 231;
					break;
				}
				case 63:
				{
					code = 144;
					break;
				}
				case 64:
				{
					code = 242;
					break;
				}
				case 65:
				{
					code = 89;
					break;
				}
				case 66:
				{
					code = 5;
					break;
				}
				case 67:
				{
					code = 57;
					break;
				}
				case 68:
				{
					code = 105;
					break;
				}
				case 69:
				{
					code = 17;
					break;
				}
				case 70:
				{
					code = 50;
					break;
				}
				case 71:
				{
					code = 71;
					break;
				}
				case 72:
				{
					code = 16;
					break;
				}
				case 73:
				{
					code = 212;
					break;
				}
				case 74:
				{
					code = 136;
					break;
				}
				case 75:
				{
					code = 49;
					break;
				}
				case 76:
				{
					code = 163;
					break;
				}
				case 77:
				{
					code = 25;
					break;
				}
				case 78:
				{
					code = 171;
					break;
				}
				case 79:
				{
					code = 245;
					break;
				}
				case 80:
				{
					code = 186;
					break;
				}
				case 81:
				{
					code = 2;
					break;
				}
				case 82:
				{
					code = 150;
					break;
				}
				case 83:
				{
					code = 191;
					break;
				}
				case 84:
				{
					code = 134;
					break;
				}
				case 85:
				{
					code = 252;
					break;
				}
				case 86:
				{
					code = 197;
					break;
				}
				case 87:
				{
					code = 120;
					break;
				}
				case 88:
				{
					code = 254;
					break;
				}
				case 89:
				{
					code = 91;
					break;
				}
				case 90:
				{
					code = 96;
					break;
				}
				case 91:
				{
					code = 166;
					break;
				}
				case 92:
				{
					code = 113;
					break;
				}
				case 93:
				{
					code = 241;
					break;
				}
				case 94:
				{
					code = 107;
					break;
				}
				case 95:
				{
					code = 39;
					break;
				}
				case 96:
				{
					code = 37;
					break;
				}
				case 97:
				{
					code = 53;
					break;
				}
				case 98:
				{
					code = 78;
					break;
				}
				case 99:
				{
					code = 192;
					break;
				}
				case 100:
				{
					code = 181;
					break;
				}
				case 101:
				{
					code = 61;
					break;
				}
				case 102:
				{
					code = 117;
					break;
				}
				case 103:
				{
					code = 33;
					break;
				}
				case 104:
				{
					code = 1;
					break;
				}
				case 105:
				{
					code = 168;
					break;
				}
				case 106:
				{
					code = 133;
					break;
				}
				case 107:
				{
					code = 167;
					break;
				}
				case 108:
				{
					code = 246;
					break;
				}
				case 109:
				{
					code = 97;
					break;
				}
				case 110:
				{
					code = 172;
					break;
				}
				case 111:
				{
					code = 111;
					break;
				}
				case 112:
				{
					code = 190;
					break;
				}
				case 113:
				{
					code = 170;
					break;
				}
				case 114:
				{
					code = 188;
					break;
				}
				case 115:
				{
					code = 72;
					break;
				}
				case 116:
				{
					code = 30;
					break;
				}
				case 117:
				{
					code = 81;
					break;
				}
				case 118:
				{
					code = 194;
					break;
				}
				case 119:
				{
					code = 7;
					break;
				}
				case 120:
				{
					code = 143;
					break;
				}
				case 121:
				{
					code = 115;
					break;
				}
				case 122:
				{
					code = 55;
					break;
				}
				case 123:
				{
					code = 76;
					break;
				}
				case 124:
				{
					code = 202;
					break;
				}
				case 125:
				{
					code = 200;
					break;
				}
				case 126:
				{
					code = 182;
					break;
				}
				case 127:
				{
					code = 156;
					break;
				}
				case 128:
				{
					code = 251;
					break;
				}
				case 129:
				{
					code = 193;
					break;
				}
				case 130:
				{
					code = 152;
					break;
				}
				case 131:
				{
					code = 54;
					break;
				}
				case 132:
				{
					code = 137;
					break;
				}
				case 133:
				{
					code = 211;
					break;
				}
				case 134:
				{
					code = 239;
					break;
				}
				case 135:
				{
					code = 10;
					break;
				}
				case 136:
				{
					code = 215;
					break;
				}
				case 137:
				{
					code = 169;
					break;
				}
				case 138:
				{
					code = 121;
					break;
				}
				case 139:
				{
					code = 59;
					break;
				}
				case 140:
				{
					code = 18;
					break;
				}
				case 141:
				{
					code = 253;
					break;
				}
				case 142:
				{
					code = 102;
					break;
				}
				case 143:
				{
					code = 154;
					break;
				}
				case 144:
				{
					code = 226;
					break;
				}
				case 145:
				{
					code = 34;
					break;
				}
				case 146:
				{
					code = 74;
					break;
				}
				case 147:
				{
					code = 173;
					break;
				}
				case 148:
				{
					code = 0;
					break;
				}
				case 149:
				{
					code = 23;
					break;
				}
				case 150:
				{
					code = 66;
					break;
				}
				case 151:
				{
					code = 207;
					break;
				}
				case 152:
				{
					code = 175;
					break;
				}
				case 153:
				{
					code = 69;
					break;
				}
				case 154:
				{
					code = 106;
					break;
				}
				case 155:
				{
					code = 159;
					break;
				}
				case 156:
				{
					code = 44;
					break;
				}
				case 157:
				{
					code = 64;
					break;
				}
				case 158:
				{
					code = 9;
					break;
				}
				case 159:
				{
					code = 140;
					break;
				}
				case 160:
				{
					code = 31;
					break;
				}
				case 161:
				{
					code = 233;
					break;
				}
				case 162:
				{
					code = 90;
					break;
				}
				case 163:
				{
					code = 63;
					break;
				}
				case 164:
				{
					code = 103;
					break;
				}
				case 165:
				{
					code = 222;
					break;
				}
				case 166:
				{
					code = 147;
					break;
				}
				case 167:
				{
					code = 80;
					break;
				}
				case 168:
				{
					code = 196;
					break;
				}
				case 169:
				{
					code = 46;
					break;
				}
				case 170:
				{
					code = 43;
					break;
				}
				case 171:
				{
					code = 206;
					break;
				}
				case 172:
				{
					code = 250;
					break;
				}
				case 173:
				{
					code = 183;
					break;
				}
				case 174:
				{
					code = 92;
					break;
				}
				case 175:
				{
					code = 224;
					break;
				}
				case 176:
				{
					code = 225;
					break;
				}
				case 177:
				{
					code = 19;
					break;
				}
				case 178:
				{
					code = 27;
					break;
				}
				case 179:
				{
					code = 82;
					break;
				}
				case 180:
				{
					code = 95;
					break;
				}
				case 181:
				{
					code = 219;
					break;
				}
				case 182:
				{
					code = 174;
					break;
				}
				case 183:
				{
					code = 122;
					break;
				}
				case 184:
				{
					code = 24;
					break;
				}
				case 185:
				{
					code = 247;
					break;
				}
				case 186:
				{
					code = 20;
					break;
				}
				case 187:
				{
					code = 145;
					break;
				}
				case 188:
				{
					code = 51;
					break;
				}
				case 189:
				{
					code = 36;
					break;
				}
				case 190:
				{
					code = 14;
					break;
				}
				case 191:
				{
					code = 142;
					break;
				}
				case 192:
				{
					code = 220;
					break;
				}
				case 193:
				{
					code = 141;
					break;
				}
				case 194:
				{
					code = 153;
					break;
				}
				case 195:
				{
					code = 161;
					break;
				}
				case 196:
				{
					code = 204;
					break;
				}
				case 197:
				{
					code = 243;
					break;
				}
				case 198:
				{
					code = 4;
					break;
				}
				case 199:
				{
					code = 118;
					break;
				}
				case 200:
				{
					code = 112;
					break;
				}
				case 201:
				{
					code = 3;
					break;
				}
				case 202:
				{
					code = 201;
					break;
				}
				case 203:
				{
					code = 73;
					break;
				}
				case 204:
				{
					code = 146;
					break;
				}
				case 205:
				{
					code = 12;
					break;
				}
				case 206:
				{
					code = 6;
					break;
				}
				case 207:
				{
					code = 157;
					break;
				}
				case 208:
				{
					code = 205;
					break;
				}
				case 209:
				{
					code = 22;
					break;
				}
				case 210:
				{
					code = 221;
					break;
				}
				case 211:
				{
					code = 165;
					break;
				}
				case 212:
				{
					code = 26;
					break;
				}
				case 213:
				{
					code = 149;
					break;
				}
				case 214:
				{
					code = 116;
					break;
				}
				case 215:
				{
					code = 67;
					break;
				}
				case 216:
				{
					code = 148;
					break;
				}
				case 217:
				{
					code = 47;
					break;
				}
				case 218:
				{
					code = 223;
					break;
				}
				case 219:
				{
					code = 21;
					break;
				}
				case 220:
				{
					code = 199;
					break;
				}
				case 221:
				{
					code = 65;
					break;
				}
				case 222:
				{
					code = 70;
					break;
				}
				case 223:
				{
					code = 213;
					break;
				}
				case 224:
				{
					code = 48;
					break;
				}
				case 225:
				{
					code = 28;
					break;
				}
				case 226:
				{
					code = 41;
					break;
				}
				case 227:
				{
					code = 228;
					break;
				}
				case 228:
				{
					code = 249;
					break;
				}
				case 229:
				{
					code = 32;
					break;
				}
				case 230:
				{
					code = 126;
					break;
				}
				case 231:
				{
					code = 176;
					break;
				}
				case 232:
				{
					code = 38;
					break;
				}
				case 233:
				{
					code = 235;
					break;
				}
				case 234:
				{
					code = 98;
					break;
				}
				case 235:
				{
					code = 88;
					break;
				}
				case 236:
				{
					code = 180;
					break;
				}
				case 237:
				{
					code = 218;
					break;
				}
				case 238:
				{
					code = 86;
					break;
				}
				case 239:
				{
					code = 158;
					break;
				}
				case 240:
				{
					code = 110;
					break;
				}
				case 241:
				{
					code = 119;
					break;
				}
				case 242:
				{
					code = 124;
					break;
				}
				case 243:
				{
					code = 151;
					break;
				}
				case 244:
				{
					code = 234;
					break;
				}
				case 245:
				{
					code = 35;
					break;
				}
				case 246:
				{
					code = 62;
					break;
				}
				case 247:
				{
					code = 189;
					break;
				}
				case 248:
				{
					code = 236;
					break;
				}
				case 249:
				{
					code = 104;
					break;
				}
				case 250:
				{
					code = 40;
					break;
				}
				case 251:
				{
					code = 58;
					break;
				}
				case 252:
				{
					code = 208;
					break;
				}
				case 253:
				{
					code = 230;
					break;
				}
				case 254:
				{
					code = 84;
					break;
				}
				default:
				{
					code = 56;
					break;
				}
			}
			int hkey = code;
			int mixed = seed ^ key;
			int xkey = (mixed & 0xff) - hkey;
			if (xkey < 0)
			{
				xkey += 256;
			}
			int ykey = ((mixed & 0xFFFF) >>> 8) - hkey;
			if (ykey < 0)
			{
				ykey += 256;
			}
			for (int i = 0; i < chars.length; i++)
			{
				if (i % 2 == 0)
				{
					chars[i] = (char) (chars[i] ^ xkey);
					xkey = ((xkey >>> 3 | xkey << 5) ^ chars[i]) & 0xff;
				}
				else
				{
					chars[i] = (char) (chars[i] ^ ykey);
					ykey = ((ykey >>> 3 | ykey << 5) ^ chars[i]) & 0xff;
				}
			}
			strings[index] = new String(chars).intern();
		}
		return strings[index];
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
