/*
 * Shows an organization's task list, or a web-based beta signup page while task management is not
 * released or not available to it. Content turns the persisted "assigned to me" flag, the search
 * text and the selected status tab into query pairs on each recomposition and hands them to
 * PagedColumn, which calls loadMoreTasks to append pages to the shared tasks state. loadMoreTasks
 * also fetches any homes the new tasks refer to that are not cached yet, so rows can show home
 * names. A separate unfiltered request on appear and resume sets hasTasks, which decides whether
 * status tabs and the "no tasks" state appear. The filter menu writes only to the data store, and
 * Content copies the stored value back into screen state.
 */
package com.braridex.point.features.taskManagement

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.Task
import com.braridex.point.datamodels.home.HomesFilter
import com.braridex.point.features.compose.AddButton
import com.braridex.point.features.compose.AppBarFilterButton
import com.braridex.point.features.compose.DunningFlowBanner
import com.braridex.point.features.compose.FeedbackCard
import com.braridex.point.features.compose.MinutDefaultAppBar
import com.braridex.point.features.compose.OrganizationAvatars
import com.braridex.point.features.compose.PagedColumn
import com.braridex.point.features.compose.PagedColumnStyle
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SecondaryButton
import com.braridex.point.features.compose.SegmentedControl
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.WebviewScreen
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.compose.lifecycle.OnChangeSkipFirst
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.main.UserSessionLocal
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.OrganizationMembersRepository
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.LocalDefaultDataStoreProvider
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.PagedList
import com.braridex.point.utils.findById
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A navigation destination for one organization; organizationId is sent with every task, home and
 * count request and is used to look the organization up.
 */
class TasksScreen(private val navigationStack: NavigationStack, @JvmField internal val organizationId: String) :
        Destination {
  private val userRepository = UserRepository.instance
  private val organizationsRepository = OrganizationsRepository.instance
  private val organizationMembersRepository = OrganizationMembersRepository.instance
  private val apiService = ApiManager.instance.minutApiService
  private val homes = Homes.instance
  @JvmField internal val analytics = AnalyticsManager.instance
  private val featureAvailabilityModel = FeatureAvailabilityModel.instance
  private val backendEnvironmentConfigurationManager = BackendEnvironmentConfigurationManager

  /**
   * Held by the screen object rather than remembered, so it lives as long as this destination; the
   * app bar reads it to know whether the list is scrolled.
   */
  private val listState = LazyListState()

  /**
   * Screen-level state kept on the object, so search text, filter and tab survive recomposition of
   * Content.
   */
  private var searchQuery = mutableStateOf(TextFieldValue(""))
  private var isAssignedToMeFilterActive = mutableStateOf(false)
  private var selectedTaskStatusTab = mutableStateOf<Task.Status?>(Task.Status.TODO)

  /**
   * Looked up again on every read from the repository's current list; null when the id is not
   * found, which hides the dunning banner and makes canManageTasks false.
   */
  val organization: Organization?
    get() = findById(organizationId, organizationsRepository.organizations)

  /**
   * The same state object is handed to TaskDetailsScreen, so both screens see the pages that
   * loadMoreTasks appends.
   */
  @JvmField internal var tasks = mutableStateOf(PagedList.empty<Task>())

  /**
   * True while feature availability is being refreshed after a web view navigation; shows a
   * progress overlay above the page.
   */
  private var isBetaSignupLoading = mutableStateOf(false)

  /**
   * Null until the unfiltered count request succeeds, then true when the organization has at least
   * one task and false when it has none. A failed request leaves it unchanged, so neither the tabs
   * nor the "no tasks" state appear while it is null.
   */
  private var hasTasks = mutableStateOf<Boolean?>(null)

  @Composable
  fun BetaSignupContent() {
    val scope = rememberCoroutineScope()

    Box(modifier = Modifier.statusBarsPadding()) {
      // Built from the current environment's web app URL with two path segments and the
      // organization and applogin query parameters added.
      val betaSignUpUrl =
          android.net.Uri.parse(backendEnvironmentConfigurationManager.environment.webAppUrl)
              .buildUpon()
              .appendPath("task-management")
              .appendPath("beta")
              .appendQueryParameter("organization", organizationId)
              .appendQueryParameter("applogin", "1")
              .build()
              .toString()

      // Each navigation inside the web view refreshes the feature availability model, so its flags
      // reflect any signup made in the page.
      WebviewScreen(url = betaSignUpUrl, navigationStack = navigationStack, organizationId = organizationId, onNavigation = {
        scope.launch {
          isBetaSignupLoading.value = true
          featureAvailabilityModel.refresh()
          isBetaSignupLoading.value = false
        }
      })

      if (isBetaSignupLoading.value) {
        SmallProgressIndicator(modifier = Modifier.fillMaxSize().background(Color.Transparent))
      }
    }
  }

  @Composable
  override fun Content() {
    val scaffoldState = UserSessionLocal.current
    val fullscreenDialogPresenter = fullscreenDialogLocal.current
    val store = LocalDefaultDataStoreProvider.current
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    // The persisted flag reads as false until the store emits its value.
    val storedIsAssignedToMeFilterActive =
        store.getBoolean("IsTasksFilterAssignedToMeActive").collectAsState(false)

    // The only path by which the stored flag reaches isAssignedToMeFilterActive; the filter menu
    // writes to the store and relies on this to update the list filters.
    OnChange(storedIsAssignedToMeFilterActive.value) {
      Timber.i(
          "Stored is assigned to me filter active change to $storedIsAssignedToMeFilterActive")
      isAssignedToMeFilterActive.value = storedIsAssignedToMeFilterActive.value
    }

    OnAppearAndActivityResume { analytics.trackScreen("Tasks list") }

    // Keyed on whether the query is non-empty rather than on its text, so the event fires when the
    // field goes from empty to non-empty, not on every keystroke.
    OnChange(searchQuery.value.text.isNotEmpty()) {
      if (searchQuery.value.text.isNotEmpty()) {
        analytics.trackEvent("Task Searched")
      }
    }

    OnAppearAndActivityResume {
      try {
        // Fetched without filters only to read the total count; the tasks themselves are ignored.
        // A failure is logged and hasTasks keeps its previous value.
        apiService.getTasks(organizationId = organizationId).let { hasTasks.value = it.paging.totalCount > 0 }
      } catch (e: Throwable) {
        Timber.e("Failed to get if organization has any tasks $e")
      }
    }

    // The members are needed to resolve the "assigned to me" filter.
    OnAppear {
      try {
        // Only the page at offset 0 is requested; the "assigned to me" filter below is added only
        // when the current user is found among the loaded members.
        organizationMembersRepository.get(offset = 0)
      } catch (e: Throwable) {
        Timber.e("Failed to load organization members")
      }
    }

    when {
      // Both gates must pass to show the list: the released flag must be exactly true, with null
      // flags counting as not released, and the feature must be available.
      featureAvailabilityModel.experimentalFlags?.taskManagementReleased != true -> BetaSignupContent()
      !(featureAvailabilityModel.isAvailable(FeatureName.TASK_MANAGEMENT)) -> BetaSignupContent()
      else ->
          Scaffold(
              topBar = {
                MinutDefaultAppBar(
                    title = stringResource(R.string.tasks_title),
                    navigationIcon = { OrganizationAvatars(organization, userRepository.getUserState()) },
                    onNavigationClick = { scaffoldState.drawerState.open() },
                    actions = {
                      if (canManageTasks) {
                        FilterMenu()
                      }
                      if (canManageTasks) {
                        AddButton { CreateTaskAction(this@TasksScreen, fullscreenDialogPresenter, 0).invoke() }
                      }
                    },
                    isScrolled = listState.isScrolled().value,
                    searchText = searchQuery,
                    header = {
                      if (hasTasks.value == true) {
                        // Tabs appear only once hasTasks is true; switching tabs changes
                        // selectedTaskStatusTab, which changes the "statuses" filter on the next
                        // recomposition.
                        SegmentedControl(
                            listOf(Task.Status.TODO, Task.Status.DONE),
                            selectedTaskStatusTab,
                            TaskStatusLabel(context))
                      }
                    },
                    isDrawerOpen = scaffoldState.drawerState.isOpen,
                    onCloseDrawer = { scaffoldState.drawerState.close() },
                )
              }) { paddingValues ->
                Column(modifier = Modifier.padding(paddingValues)) {
                  val dunningFlowState = organization?.getDunningFlowState()
                  if (dunningFlowState != null) {
                    DunningFlowBanner(dunningFlowState)
                  }

                  val filters = mutableListOf<Pair<String, String>>(Pair("sort_by", "due_date"))
                  if (searchQuery.value.text.isNotEmpty()) {
                    filters.add(Pair("title", searchQuery.value.text))
                  }

                  Timber.i("Build filters selectedTaskStatusTab: ${selectedTaskStatusTab.value}")
                  filters.add(Pair("statuses", selectedTaskStatusTab.value.toString().lowercase()))

                  // Matches the current user's id against the members loaded on appear; null while
                  // members are not loaded or the user is not among them.
                  val organizationMember = organizationMembersRepository.members.find {
                    it.userId == userRepository.getUserState()?.userId
                  }

                  // When the filter is active but no member was found, no assignee pair is added
                  // and the list is filtered by search and status only.
                  if (organizationMember != null && isAssignedToMeFilterActiveValue) {
                    filters.add(Pair("assigned_to", "[member;${organizationMember.memberId}]"))
                  }

                  Timber.i("Return filters $filters")

                  PagedColumn(
                      itemContent = { task ->
                        val home = homes.getHomesById()[task.homeId]
                        DetailedRow(
                            title = task.title ?: "",
                            trailingText = home?.homeName,
                            onTap = {
                              navigationStack.push(TaskDetailsScreen(navigationStack = navigationStack, organizationId = organizationId, taskId = task.id, tasks = tasks))
                            },
                        )
                      },
                      footer = {
                        FeedbackCard(
                            title = stringResource(R.string.feedback_card_title),
                            body = stringResource(R.string.feedback_card_cta),
                        ) {
                          uriHandler.openUri("https://feedback.example/tasks")
                        }
                      },
                      emptyContent = {
                        when {
                          // Order matters: an organization with no tasks at all shows the create
                          // prompt before any search or tab message, but only to users who can
                          // manage tasks; others fall through to the later branches, and a null
                          // tab renders nothing.
                          hasTasks.value == false && canManageTasks -> noTasksState()
                          searchQuery.value.text.isNotEmpty() -> noSearchResults()
                          selectedTaskStatusTab.value == Task.Status.TODO ->
                              illustratedMessage(
                                  painterResource(R.drawable.tasks_todo_empty),
                                  stringResource(R.string.tasks_todo_empty_title),
                                  stringResource(R.string.tasks_todo_empty_body))
                          selectedTaskStatusTab.value == Task.Status.DONE ->
                              illustratedMessage(
                                  painterResource(R.drawable.tasks_done_empty),
                                  stringResource(R.string.tasks_done_empty_title),
                                  stringResource(R.string.tasks_done_empty_body))
                          else -> {}
                        }
                      },
                      style = PagedColumnStyle.INDIVIDUAL_CARDS,
                      pagedList = tasks,
                      filters = filters,
                      listState = listState,
                      loader = ::loadMoreTasks,
                  )
                }
              }
    }
  }

  @Composable
  fun FilterMenu() {
    val store = LocalDefaultDataStoreProvider.current

    val filtersMenuExpanded = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Skipping the first value keeps the initial closed state from being tracked; after that the
    // event fires on each open and each close.
    OnChangeSkipFirst(filtersMenuExpanded.value) {
      analytics.trackEvent("Task Filters Viewed", mapOf("filter_type" to "assignee"))
    }

    AppBarFilterButton(
        menuExpanded = filtersMenuExpanded, filterActive = isAssignedToMeFilterActiveValue) {
          TasksFilterMenuItem(
              title = stringResource(R.string.all),
              selected = !isAssignedToMeFilterActiveValue,
          ) {
            filtersMenuExpanded.value = false
            // Only the store is written here; the menu's selected state follows once Content's
            // OnChange copies the new stored value.
            scope.launch { store.setBoolean("IsTasksFilterAssignedToMeActive", false) }
          }
          TasksFilterMenuItem(
              title = stringResource(R.string.tasks_filter_assigned_to_me),
              selected = isAssignedToMeFilterActiveValue,
          ) {
            filtersMenuExpanded.value = false
            scope.launch { store.setBoolean("IsTasksFilterAssignedToMeActive", true) }
          }
        }
  }

  @Composable
  fun illustratedMessage(image: Painter, title: String, body: String) {
    val openUrl = LocalUriHandler.current

    Column(modifier = Modifier.padding(bottom = 16.dp)) {
      Column(
          modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
          verticalArrangement = Arrangement.spacedBy(16.dp),
          horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          Image(image, contentDescription = "", Modifier.fillMaxWidth(fraction = 0.9f))

          Text(
              title,
              style = TextStyles.headlineSmall,
              textAlign = TextAlign.Center,
          )
        }

        Text(
            body,
            style = TextStyles.bodyMedium,
            textAlign = TextAlign.Center,
        )
      }

      FeedbackCard(
          title = stringResource(R.string.feedback_card_title),
          body = stringResource(R.string.feedback_card_cta),
      ) {
        openUrl.openUri("https://feedback.example/tasks")
      }
    }
  }

  @Composable
  fun noTasksState() {
    val fullscreenDialogPresenter = fullscreenDialogLocal.current

    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
          Column(
              verticalArrangement = Arrangement.spacedBy(16.dp),
              horizontalAlignment = Alignment.CenterHorizontally) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(0.dp),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                      val image = painterResource(R.drawable.empty_state)
                      Image(image, contentDescription = "No tasks empty state", Modifier.fillMaxWidth(fraction = 0.9f))
                      val title = stringResource(R.string.tasks_empty_state_title)
                      Text(title, style = TextStyles.headlineSmall, textAlign = TextAlign.Center)
                    }
                val body = stringResource(R.string.tasks_empty_state_body)
                Text(body, style = TextStyles.bodyMedium, textAlign = TextAlign.Center)
              }
          val actionTitle = stringResource(R.string.create_task_button_title)
          SecondaryButton(actionTitle) { CreateTaskAction(this@TasksScreen, fullscreenDialogPresenter, 0).invoke() }
        }
  }

  @Composable
  fun noSearchResults() {
    val title = stringResource(R.string.tasks_empty_state_search)

    Text(
        title,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        style = TextStyles.bodyLarge,
        textAlign = TextAlign.Center,
    )
  }

  /**
   * This is called by PagedColumn for each page. The offset is sent as "offset", and the filter
   * pairs become a map, so a repeated key keeps only its last value.
   */
  private suspend fun loadMoreTasks(
      filters: List<Pair<String, String>>,
      offset: Int,
  ) {
    Timber.i("Load more tasks with filters: $filters, offset: $offset")
    // The filters become the request options and the offset comes from PagedColumn.
    val response = apiService.getTasks(
        organizationId = organizationId,
        offset = offset,
        options = filters.toMap()
    )

    // The page is appended together with its paging data from the response.
    tasks.value = tasks.value.appendPage(response.tasks, response.paging)

    // Only ever sets true, so an empty filtered page never marks the organization as having no
    // tasks; only the unfiltered count request sets false.
    if (response.paging.totalCount > 0) {
      hasTasks.value = true
    }

    // Fetch the homes referenced by the new tasks that are not cached yet.
    val taskHomeIds = response.tasks.mapNotNull { it.homeId }
    // Ids repeat when several tasks share a home, since mapNotNull keeps duplicates; each one is
    // checked against the cache.
    val missingHomeIds = taskHomeIds.filter { homes.getHomesById()[it] == null }

    // When every referenced home is already cached, no homes request is made.
    if (missingHomeIds.isEmpty()) {
      return
    }

    // The missing ids are sent as one batch filter, so a page needs at most one homes request.
    val filters = HomesFilter.Batch(ArrayList(missingHomeIds)).toQueryMap()

    // Each returned home goes into the shared cache, which the rows read on their next
    // recomposition; errors from this request are not caught here and propagate to the caller of
    // loadMoreTasks.
    apiService
      .getHomes(
        organizationId = organizationId,
        options = filters,
      )
      .homes.forEach { homes.updateHome(it) }
  }

  /**
   * Read-only view of the flag, used by the filter menu and when building the assignee filter.
   */
  val isAssignedToMeFilterActiveValue
    get() = isAssignedToMeFilterActive.value

  /**
   * True for OWNER, ADMIN or MEMBER; any other role or a missing organization gives false, which
   * hides the filter menu, the add button and the "no tasks" state.
   */
  private val canManageTasks: Boolean
    get() {
      val role = organization?.userRole
      return role == MemberRole.OWNER ||
          role == MemberRole.ADMIN ||
          role == MemberRole.MEMBER
    }
}
